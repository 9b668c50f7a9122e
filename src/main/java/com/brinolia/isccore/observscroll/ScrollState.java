package com.brinolia.isccore.observscroll;

/**
 * Which way the content moved during one touch: UP when it scrolled further down the list (the
 * offset grew), DOWN when it went back toward the top, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
