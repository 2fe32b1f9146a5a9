/*
 * Covers the shell around the game engine: LauncherActivity installing engine libraries and moving
 * downloaded patcher and game files into place, GameActivity starting the engine and channel SDK,
 * the one-time install log, repeating notification alarms, the notification service and the game's
 * dialogs. Each GameActivity comes from game(), which launches first and records the instance so
 * the after-hook can null its mHandler. Files are written under the paths StorageUtil reports, and
 * outcomes are read from the app's files dir, the started-activity queue and Robolectric shadows.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.fenritra.marsX.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;

import org.cocos2dx.lib.*;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Launcher, patcher and game updates, game start, install log, notifications, dialogs. */
public class GameShellTest extends AppSupport {
    /**
     * Every activity built in a test, so each one has its handler dropped afterwards.
     */
    private final List<GameActivity> games = new ArrayList<>();

    /** GameActivity as LauncherActivity starts it, with the engine libraries the launcher installed. */
    private GameActivity game() throws Exception {
        launch();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        games.add(game);
        return game;
    }

    /** The install-log thread posts to mHandler after 10 s of real time: keep it out of later tests. */
    @After
    public void dropInstallThreads() throws Exception {
        Field handler = GameActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        for (GameActivity game : games) handler.set(game, null);
    }

    /**
     * The field is looked up on Cocos2dxActivity because getDeclaredField does not search
     * superclasses from the subclass; the engine counts as started when that extension reports
     * initialized.
     */
    private static boolean engineStarted(Cocos2dxActivity activity) throws Exception {
        Field extend = Cocos2dxActivity.class.getDeclaredField("m_gameExtend");
        extend.setAccessible(true);
        return ((Cocos2dxGameExtend) extend.get(activity)).isInitialized();
    }

    private static void write(String path, String text) throws Exception {
        // Parent folders are made first, since Files.writeString fails when they are missing.
        new File(path).getParentFile().mkdirs();
        Files.writeString(Paths.get(path), text);
    }

    private String startedClass() {
        // Idles the main looper so a posted activity start has happened; an empty queue gives null
        // and the test fails with NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchInstallsAndLoadsPatcherLibsAndStartsEngine() throws Exception {
        File libs = new File(app.getFilesDir(), StorageUtil.getCpuAbi(app));
        // The ABI-named library folder does not exist in a fresh files dir, so the launch itself
        // must create it.
        assertFalse(libs.exists());
        assertTrue(engineStarted(launch()));
        assertTrue(new File(libs, "libpatcher.so").length() > 0);
    }

    @Test
    public void restartPatcherAppliesDownloadedPatcherAndRelaunches() throws Exception {
        launch();
        StorageUtil storage = new StorageUtil(app, false);
        String abi = StorageUtil.getCpuAbi(app);
        write(storage.getDownloadDir() + "/patcher/patcher.dat", "p2");
        write(storage.getDownloadDir() + "/patcher/libs/" + abi + "/libgame.so", "lib2"); // not loaded by the launcher

        // restartPatcher relaunches LauncherActivity, moves patcher.dat into the project path,
        // copies the downloaded ABI libraries into the files dir and deletes the patcher download
        // folder.
        LauncherActivity.restartPatcher();
        assertEquals(LauncherActivity.class.getName(), startedClass());
        assertTrue(new File(storage.getProjPath() + "/patcher/patcher.dat").exists());
        assertEquals("lib2", Files.readString(new File(app.getFilesDir(), abi + "/libgame.so").toPath()));
        assertFalse(new File(storage.getDownloadDir() + "/patcher").exists());
    }

    @Test
    public void startGameAppliesGameLibsWhenPresentThenStartsGame() throws Exception {
        launch();
        StorageUtil storage = new StorageUtil(app, false);
        String abi = StorageUtil.getCpuAbi(app);
        // With no libs folder under the resource dir, startGame only starts GameActivity.
        LauncherActivity.startGame();
        assertEquals(GameActivity.class.getName(), startedClass());

        // Libraries placed here are copied over the installed libgame.so and the libs folder is
        // deleted before the game starts.
        write(storage.getResourceDir() + "/libs/" + abi + "/libgame.so", "game2");
        LauncherActivity.startGame();
        assertEquals(GameActivity.class.getName(), startedClass());
        assertEquals("game2", Files.readString(new File(app.getFilesDir(), abi + "/libgame.so").toPath()));
        assertFalse(new File(storage.getResourceDir() + "/libs").exists());
    }

    @Test
    public void gameStartLoadsLibsAndInitsChannelSdk() throws Exception {
        assertTrue(engineStarted(game()));
        // The init message may be anywhere in the CommonSDK log, not only last.
        assertTrue(ShadowLog.getLogsForTag("CommonSDK").stream().anyMatch(l -> l.msg.equals("init succeeded: initSucceed")));
    }

    /** The real start sends it from a thread after Thread.sleep(10000); doCommitInstall is what that thread runs. */
    @Test
    public void firstInstallLogReachesServerOnce() throws Exception {
        // Private, so it is made accessible and invoked on each new GameActivity instead of
        // waiting the ten seconds.
        java.lang.reflect.Method commit = GameActivity.class.getDeclaredMethod("doCommitInstall");
        commit.setAccessible(true);
        commit.invoke(game());
        waitFor(() -> server.installLogs().size() == 1);
        // Wrapping the body in & lets contains match a whole model field, not a prefix of a longer
        // value.
        assertTrue(("&" + server.installLogs().get(0) + "&").contains("&model=" + Build.MODEL + "&"));

        commit.invoke(game()); // the next start
        // A second start must send nothing; the sleep and idle give a stray send time to arrive
        // before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.installLogs().size());
    }

    @Test
    public void notificationsDailyAndWeeklyAlarmAtGivenTimeAndPostWhenFired() throws Exception {
        game();
        Calendar now = Calendar.getInstance();
        // Seconds and milliseconds are zeroed because the alarms are set on a whole minute, which
        // the exact comparison below needs.
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4 - 1 = 3,
        // "Wed".
        String day = new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}[now.get(Calendar.DAY_OF_WEEK) - 1];
        // Hour and minute go as strings without leading zeros, e.g. 14:05 gives
        // "hour":"14","minute":"5".
        String at = ",\"hour\":\"" + now.get(Calendar.HOUR_OF_DAY) + "\",\"minute\":\"" + now.get(Calendar.MINUTE) + "\"}";
        GameActivity.addNoticfy("{\"notiId\":1,\"msg\":\"Energy full\",\"repeat\":\"day\"" + at);
        GameActivity.addNoticfy("{\"notiId\":2,\"msg\":\"Boss\",\"repeat\":\"week\",\"weekDay\":\"" + day + "\"" + at);

        // this minute of today has begun, so each alarm first fires one period later
        Map<Long, Long> triggers = new HashMap<>();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Keyed by repeat interval, one day for notiId 1 and seven days for notiId 2, so each
        // first trigger can be checked.
        for (ScheduledAlarm alarm : alarms) triggers.put(alarm.interval, alarm.triggerAtTime);
        Calendar nextDay = (Calendar) now.clone(), nextWeek = (Calendar) now.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        nextWeek.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(Map.of(AlarmManager.INTERVAL_DAY, nextDay.getTimeInMillis(),
                7 * AlarmManager.INTERVAL_DAY, nextWeek.getTimeInMillis()), triggers);
        // the alarms fire; Robolectric does not deliver to a manifest receiver without intent filter, so do as the system does
        for (ScheduledAlarm alarm : alarms) alarm.operation.send();
        // Each fired broadcast is handed to a new instance of the receiver class it names.
        for (Intent fired : shadowOf(app).getBroadcastIntents()) {
            ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance()).onReceive(app, fired);
        }
        Set<String> texts = new HashSet<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Both notifications share one fixed title; only the text carries each msg.
            assertEquals("通知", n.extras.getString(Notification.EXTRA_TITLE));
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(new HashSet<>(Arrays.asList("Energy full", "Boss")), texts);
    }

    @Test
    public void notificationServiceStartedOnce() throws Exception {
        GameActivity game = game();
        // The first call queues a service intent; once the service is created, a second call
        // queues none.
        game.startService();
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create();
        game.startService();
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles so the click's dismiss or finish has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameDialogs() throws Exception {
        GameActivity game = game();
        GameDialog.showDialog(GameDialog.DIALOG_TYPE_EXIT, game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative on the exit dialog closes it and keeps the game; positive then finishes the
        // game.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing() || game.isFinishing());
        GameDialog.showDialog(GameDialog.DIALOG_TYPE_EXIT, game);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());

        // Each of these types shows its DIALOG_MESSAGE text, cannot be cancelled and finishes the
        // game on positive, so a fresh game is built per type.
        for (int type : new int[] {GameDialog.DIALOG_TYPE_SPACE_NOT_AVAILABLE, GameDialog.DIALOG_TYPE_NO_SDCARD}) {
            game = game();
            GameDialog.showDialog(type, game);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(GameDialog.DIALOG_MESSAGE[type], ((TextView) shadowOf(dialog).getView()).getText().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(game.isFinishing());
        }
    }
}
