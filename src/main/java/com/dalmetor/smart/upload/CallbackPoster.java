/*
 * Runs a finished LoadThread's callback with its view, decoded bitmap and source path.
 */
package com.dalmetor.smart.upload;

class CallbackPoster implements Runnable {

    final LoadThread loader;

    CallbackPoster(LoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onBitmapLoaded(loader.view, loader.bitmap, loader.sourcePath);
    }
}
