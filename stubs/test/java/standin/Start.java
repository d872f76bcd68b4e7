/*
 * The start: runs the launcher activity, com.ixbefen.admin.Login, under Robolectric with the stand-in
 * web service (StandInServer) answering from stubs/test/resources/start-data.txt, and prints the text
 * (or else the hint) of each visible TextView, Button and EditText of the first screen, one a line.
 * Not named *Test, so the normal test run skips it. Run it with
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbefen.admin.Login;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start()
                .load(Files.newBufferedReader(Path.of("stubs/test/resources/start-data.txt")));
        try {
            Activity screen = Robolectric.buildActivity(Login.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen.findViewById(android.R.id.content));
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = TextUtils.isEmpty(text.getText()) ? text.getHint() : text.getText();
            if (!TextUtils.isEmpty(shown)) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
