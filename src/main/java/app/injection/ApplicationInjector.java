/*
 * Single-method contract that lets BaseApplication inject MainApplication through the singleton
 * component.
 */
package app.injection;

import tv.lornerex.app.app.MainApplication;

/**
 * Hilt 应用注入接口
 */
public interface ApplicationInjector {
    void injectApplication(MainApplication mainApplication);
}
