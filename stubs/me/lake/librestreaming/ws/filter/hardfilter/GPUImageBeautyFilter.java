// Stand-in for librestreaming's beauty filter: a renderer, not rebuilt here.
package me.lake.librestreaming.ws.filter.hardfilter;

public class GPUImageBeautyFilter {
}
