// Stand-in for librestreaming's audio and video options: the encoder is a device, not rebuilt here.
package me.lake.librestreaming.ws;

public class StreamAVOption {
}
