package com.galvezo.parosobhojancounter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import standin.StandInServer;

/**
 * The start (README): runs the stand-in server on main_domain's port and the manifest's launcher
 * activity under Robolectric, and prints what the first screen loaded. Not a test: Surefire runs it
 * only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(URI.create(System.getProperty("main_domain")).getPort());
        try {
            Context context = ApplicationProvider.getApplicationContext();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            Spinner restaurants = activity.findViewById(R.id.tv_select_restaurant);
            TestServer.await(() -> restaurants.getAdapter().getCount() > 1);
            System.out.println("Started " + launcher.getSimpleName() + " against the stand-in at " + System.getProperty("main_domain"));
            for (int i = 0; i < restaurants.getAdapter().getCount(); i++) {
                System.out.println("  restaurant spinner [" + i + "] " + restaurants.getAdapter().getItem(i));
            }
        } finally {
            server.stop();
        }
    }
}
