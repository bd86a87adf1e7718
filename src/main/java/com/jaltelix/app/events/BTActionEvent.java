package com.jaltelix.app.events;

/**
 * Asks the scanner page to start (true) or stop (false) scanning.
 */
public class BTActionEvent {

    public boolean staus;

    public BTActionEvent(boolean staus) {
        this.staus = staus;
    }
}
