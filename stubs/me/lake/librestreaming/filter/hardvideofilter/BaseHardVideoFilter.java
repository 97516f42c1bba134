// Stand-in for librestreaming's video filter: a renderer, not rebuilt here.
package me.lake.librestreaming.filter.hardvideofilter;

public class BaseHardVideoFilter {
}
