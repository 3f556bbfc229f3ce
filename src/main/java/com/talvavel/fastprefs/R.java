package com.talvavel.fastprefs;

public final class R {
    private R() {
    }
}
