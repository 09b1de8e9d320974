// Stand-in for the Flutter embedding (not served): the application class Flutter apps extend.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
