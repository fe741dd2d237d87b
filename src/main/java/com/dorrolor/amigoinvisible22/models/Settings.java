/*
 * Carries server settings, currently a single flag for the ong banner, which starts as true.
 */
package com.dorrolor.amigoinvisible22.Models;

public class Settings {
    private boolean ong_banner_enabled = true;

    public boolean getOng_banner_enabled() {
        return ong_banner_enabled;
    }

    public void setOng_banner_enabled(boolean ong_banner_enabled) {
        this.ong_banner_enabled = ong_banner_enabled;
    }
}
