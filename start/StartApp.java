import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;
import com.fenritra.commonsdk.CommonSDK;
import com.fenritra.marsX.GameActivity;
import com.fenritra.marsX.LauncherActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.PlatformServer;

/**
 * Starts the app as a device would, with Robolectric as the host: the server stand-in runs, the
 * launcher starts and installs the engine's libraries from its assets, the patcher calls
 * startGame(), the game makes its login call, and the screen the user then sees is saved to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlatformServer.start(18080);
        Application app = RuntimeEnvironment.getApplication();
        // the launcher installs the engine's libraries from its assets (libs/<abi>) into filesDir/<abi>
        Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity.startGame();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gameIntent = shadowOf(app).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();

        Field sdk = GameActivity.class.getDeclaredField("mCommonSdk");
        sdk.setAccessible(true);
        ((CommonSDK) sdk.get(game)).login();
        Intent autoLogin = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(LQAutoLoginActivity.class, autoLogin).setup();
        Intent login = shadowOf(app).getNextStartedActivity();
        LQLoginActivity screen = Robolectric.buildActivity(LQLoginActivity.class, login).setup().get();

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + screen.getClass().getSimpleName() + " on screen, saved target/start-screen.png");
    }
}
