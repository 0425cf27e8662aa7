package com.soywiz.klogger;

public final class R {
    private R() {
    }
}
