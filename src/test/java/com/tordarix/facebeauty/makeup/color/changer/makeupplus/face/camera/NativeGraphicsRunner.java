package com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.camera;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * For tests that need real pixels (native graphics), whose library ships for x86_64 only: on
 * other machines they are reported ignored instead of failing to load it.
 */
public class NativeGraphicsRunner extends RobolectricTestRunner {
    public NativeGraphicsRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected boolean isIgnored(FrameworkMethod method) {
        return super.isIgnored(method) || !System.getProperty("os.arch").matches("amd64|x86_64");
    }
}
