package com.jaltelix.app.events;

/**
 * Asks the scanner page to start (true) or stop (false) scanning.
 */
public class WifiActionEvent {

    public boolean staus;

    public WifiActionEvent(boolean staus) {
        this.staus = staus;
    }
}
