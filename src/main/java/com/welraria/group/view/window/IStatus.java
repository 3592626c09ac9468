/*
 * Status bar contract: toggle light icons or make it translucent.
 */
package com.welraria.group.view.window;

public interface IStatus {
    void setLightStatusBar(boolean b);
    void setTranslusentStatus();
}
