package com.opensource.svgaplayer;

/** Stand-in for the SVGA library's parsed animation (the SVGA renderer is not rebuilt). */
public class SVGAVideoEntity {
}
