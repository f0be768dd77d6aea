/*
 * Robolectric tests that run the avatar flows from start to finish. They cover picking an image
 * from a fake media store, taking a photo through the FileProvider, cropping with uCrop, uploading
 * to the backend, updating the profile screens, and handing a picked photo's URL back to a Cordova
 * page. Each test registers itself on the default EventBus, so UserInfo and SwitchTab posts from
 * the screens land in events in arrival order. setUp creates a fresh SignedInBackend, and tearDown
 * stops it. The capture and takePhoto helpers chain the camera request into the crop request,
 * main-looper work is flushed with idle, and uploads are awaited through SignedInBackend.waitFor
 * with a condition.
 */
package com.syvodor.www.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.SwitchTab;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.common.NotifyWebActivity;
import com.syvodor.www.app.common.plugins.FLHPlugins;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.util.FileUtils;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.popup.ImageFolderPopup;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * Fixed bytes written as the photo. Uploads are compared against them as ISO-8859-1 strings,
     * where every byte maps to exactly one char, so the round trip is byte-exact.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    /**
     * Rebuilt for every test; its user() record is what avatar uploads and nickname saves are
     * checked against.
     */
    private SignedInBackend backend;
    /**
     * Events received from EventBus in posting order, so index 0 is the first event a screen
     * posted during the test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Builds an absolute path under the external storage directory, the same form MediaRows
     * reports. For example, "DCIM/Camera/c1.jpg" becomes <external dir>/DCIM/Camera/c1.jpg.
     */
    private static String onCard(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    /** The device's media store: three images in two folders, newest first. */
    public static class MediaRows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores selection, arguments and order and always returns the same three rows. The
         * picker is expected to ask for one column, the path, because addRow needs exactly one
         * value per projected column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Two Camera images and one Screenshots image give two real folders; together with the
            // all-images entry, the folder list has three items.
            rows.addRow(new Object[]{onCard("DCIM/Camera/c2.jpg")});
            rows.addRow(new Object[]{onCard("Pictures/Screenshots/s1.png")});
            rows.addRow(new Object[]{onCard("DCIM/Camera/c1.jpg")});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * EventBus dispatches by parameter type, so this collects only UserInfo posts, such as the
     * avatar path the picker hands back after cropping.
     */
    @Subscribe
    public void on(UserInfo user) {
        events.add(user);
    }

    /**
     * Collects SwitchTab posts; the user-centre test expects one after its dialog is confirmed.
     */
    @Subscribe
    public void on(SwitchTab tab) {
        events.add(tab);
    }

    @Before
    public void setUp() throws Exception {
        backend = new SignedInBackend();
        // Unregistered in tearDown, so the process-wide default bus does not keep delivering to
        // instances from finished tests.
        EventBus.getDefault().register(this);
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is read reflectively with a null receiver; once
        // cleared, the next FileProvider lookup reloads paths for this test's folders.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    /**
     * Runs every task queued on the paused main looper, such as results posted back by loads;
     * tests call it after setup and after clicks that post work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates view holders only after measure and layout, so without this,
     * findViewHolderForAdapterPosition returns null for the rows the tests tap.
     */
    private static void layout(RecyclerView view) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pickerShowsAlbumsSwitchesFolderAndHandsBackTheCroppedImage() {
        // Installs MediaRows under the media store authority, so the picker's query returns the
        // three rows above.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // The grid has three columns and shows all three images under the default all-images
        // category.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("所有图片", ((Button) picker.findViewById(R.id.btn_category)).getText().toString());

        // The category button opens a PopupWindow; Robolectric records it as the latest popup,
        // which is how the test reaches the folder list inside it.
        picker.findViewById(R.id.btn_category).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folders = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        layout(folders);
        assertEquals(3, folders.getAdapter().getItemCount());
        // Position 0 is all images, 1 is Camera and 2 is Screenshots, following the order folders
        // first appear in MediaRows. Choosing Screenshots narrows the grid to s1.png alone, so the
        // count reads one.
        folders.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Screenshots", ((Button) picker.findViewById(R.id.btn_category)).getText().toString());
        assertEquals("1张", ((TextView) picker.findViewById(R.id.tv_image_count)).getText().toString());

        layout(grid);
        // With only Screenshots shown, position 0 is s1.png; tapping it starts uCrop for a result
        // with that file as the input Uri.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(onCard("Pictures/Screenshots/s1.png"), ((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Reports uCrop success with the same output Uri. The picker answers by posting a UserInfo
        // whose headImg is that Uri's path, and then finishes.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.getPath(), ((UserInfo) events.get(0)).headImg);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void folderPopupDismissedBeforeItShowsStillClosesLater() {
        // visible() attaches the window, so the popup has a real anchor to drop down from.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().visible().get();
        ImageFolderPopup popup = new ImageFolderPopup(picker);
        popup.setFolders(new ArrayList<>());
        // The first dismiss comes before any show; the test checks that a later show followed by
        // another dismiss still ends with the popup closed.
        popup.dismiss();
        popup.showAsDropDown(picker.findViewById(R.id.btn_category));
        popup.dismiss();
        // Runs main-looper tasks due within the next second, covering any delayed close the popup
        // schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
    }

    /** Opens the camera through the FileProvider from the avatar's sheet; the camera app writes the photo. */
    private static ShadowActivity.IntentForResult capture(Activity activity, int avatar) throws Exception {
        // Grants CAMERA to the application before the tap, so the next started activity is the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Tapping the avatar opens a sheet dialog whose camera entry starts ACTION_IMAGE_CAPTURE
        // for a result.
        activity.findViewById(avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri target = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content Uri under the app's FileProvider authority, not a path, so the
        // photo's file is rebuilt from the root dir, CAMERA_DIR and the Uri's last segment.
        assertEquals("com.syvodor.www.app.fileprovider", target.getAuthority());
        // The camera app writes the photo where the Uri points.
        Files.write(new File(FileUtils.getRootDir(activity) + AppConstants.CAMERA_DIR, target.getLastPathSegment()).toPath(), JPEG);
        // Returned so callers can deliver its result or compare its file name later.
        return capture;
    }

    /** Takes a photo and returns uCrop's request. */
    private ShadowActivity.IntentForResult takePhoto(UserInfoActivity activity) throws Exception {
        ShadowActivity.IntentForResult capture = capture(activity, R.id.imgHead);
        // The data Intent is null because a camera given EXTRA_OUTPUT writes there and returns
        // nothing else, so the screen must rely on the Uri it chose itself to start the crop.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        return crop;
    }

    @Test
    public void profileAvatarFromCameraIsCroppedUploadedAndSaved() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult crop = takePhoto(activity);
        // The crop result returns the output Uri from the crop request, as uCrop does on success.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The upload completes later, so this waits until an AlertDialog is the latest dialog,
        // which carries the success message checked next.
        SignedInBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("上传头像成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The backend now stores a URL under its /files/ path. The same value is saved in prefs as
        // headUrl, and fetching it returns exactly the JPEG constant's bytes written by capture.
        String headImg = backend.user().get("headImg").getAsString();
        assertTrue(headImg.startsWith("http://" + backend.host + "/files/"));
        assertEquals(headImg, PrefUtil.getString("headUrl"));
        assertEquals(new String(JPEG, "ISO-8859-1"), new String(new URL(headImg).openStream().readAllBytes(), "ISO-8859-1"));
    }

    /** The system recreates the screen while the camera app is in front; the photo still goes to the crop. */
    private static void cropsThePhotoAfterRecreation(ActivityController<? extends Activity> screen, int avatar) throws Exception {
        idle();
        ShadowActivity.IntentForResult camera = capture(screen.get(), avatar);
        // recreate() destroys the activity and builds a new instance. The check below passes only
        // if the new instance still knows the camera file's name.
        Activity again = screen.recreate().get();
        // Delivers the camera result straight to the new instance with the original request code,
        // as the system does when the screen comes back.
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Uri input = shadowOf(again).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // Comparing last path segments checks that the crop input is the same photo file, even if
        // the two Uris differ in scheme or authority.
        assertEquals(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), input.getLastPathSegment());
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsCropped() throws Exception {
        // Both screens that show an avatar run the same check, each with its own avatar view id.
        cropsThePhotoAfterRecreation(Robolectric.buildActivity(UserInfoActivity.class).setup(), R.id.imgHead);
        cropsThePhotoAfterRecreation(Robolectric.buildActivity(SetUserInfoActivity.class).setup(), R.id.ivHead);
    }

    @Test
    public void failedCropShowsItsError() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult crop = takePhoto(activity);
        // uCrop reports failure as RESULT_ERROR with a Throwable in EXTRA_ERROR. The screen shows
        // that exception's message as a toast and uploads nothing, so headImg stays empty.
        shadowOf(activity).receiveResult(crop.intent, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new FileNotFoundException("裁剪失败")));
        assertEquals("裁剪失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.user().get("headImg").getAsString());
    }

    /**
     * Builds SetUserInfoActivity with the given extras and flushes the looper, so its initial load
     * has run before the test types.
     */
    private SetUserInfoActivity setUserInfo(Intent intent) {
        SetUserInfoActivity activity = Robolectric.buildActivity(SetUserInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void setInfoRefusesAnInvalidNickname() {
        SetUserInfoActivity activity = setUserInfo(new Intent());
        ((TextView) activity.findViewById(R.id.et_nickname)).setText("bad name!");
        // "bad name!" contains a space and an exclamation mark, which breaks the
        // letters-and-digits rule in the toast. Confirm is refused, and the backend keeps its
        // default nickname.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("昵称必须由汉字字母数字组成且不能超过12位", ShadowToast.getTextOfLatestToast());
        assertEquals("乐购会员", backend.user().get("nickname").getAsString());
    }

    @Test
    public void setInfoSavesTheNicknameAndLeavesToTheUserCentre() {
        // With showUserCenter set, confirming the saved dialog finishes the screen and posts
        // SwitchTab.
        SetUserInfoActivity activity = setUserInfo(new Intent().putExtra("showUserCenter", true));
        ((TextView) activity.findViewById(R.id.et_nickname)).setText("小明");
        activity.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("小明", backend.user().get("nickname").getAsString());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button finishes the screen, and the SwitchTab it posts is the first
        // event this test receives.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(events.get(0) instanceof SwitchTab);
    }

    @Test
    public void setInfoWithAnAlbumAvatarUploadsItAndOpensThePushedPage() throws Exception {
        Notify notify = new Notify();
        // The notify extra is JSON with a url; after saving, the screen opens that url in
        // NotifyWebActivity.
        notify.setExtra("{\"url\":\"http://webapp.example/news/1\"}");
        SetUserInfoActivity activity = setUserInfo(new Intent().putExtra("notify", notify));
        activity.findViewById(R.id.ivHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The album entry opens ImagePickerActivity. Instead of running the picker, the test
        // writes a cropped file into the app's image dir and posts the UserInfo the picker sends,
        // and the open screen receives it over EventBus.
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File cropped = new File(activity.getDir("image", 0), "cropped.jpeg");
        Files.write(cropped.toPath(), JPEG);
        UserInfo picked = new UserInfo();
        picked.headImg = cropped.getPath();
        EventBus.getDefault().post(picked);

        ((TextView) activity.findViewById(R.id.et_nickname)).setText("小红");
        // Confirm uploads the chosen avatar file and saves the nickname together; waitFor holds
        // until the result dialog is shown.
        activity.findViewById(R.id.btn_confirm).performClick();
        SignedInBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("小红", backend.user().get("nickname").getAsString());
        assertTrue(backend.user().get("headImg").getAsString().startsWith("http://" + backend.host + "/files/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the notify url as EXTRA_TEXT of a NotifyWebActivity intent and
        // finishes the screen.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotifyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://webapp.example/news/1", page.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsTheUrlOfThePhotoItPicked() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Puts a real file at the path of MediaRows' first row, so the photo chosen in the picker
        // can be read and uploaded.
        File photo = new File(onCard("DCIM/Camera/c2.jpg"));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), JPEG);
        // A plain AppCompatActivity owns the Cordova interface, and the plugin is initialised
        // against it with a null web view.
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(page);
        FLHPlugins plugin = new FLHPlugins();
        plugin.privateInitialize("FLHPlugins", cordova, null, new CordovaPreferences());
        final List<PluginResult> results = new ArrayList<>();
        // CallbackContext routes success and error through sendPluginResult, so overriding it
        // collects the plugin's answer without a web view.
        plugin.execute("getPhotoUrl", new JSONArray(), new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        });
        // getPhotoUrl opens the avatar-style sheet; the album entry starts the picker for a result
        // through the Cordova interface.
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The picker is built from the plugin's own intent, so it runs with the extras the plugin
        // set. Picking position 0, c2.jpg (the first row), finishes it at once with a result.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerView);
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and Intent to the Cordova interface, which routes it to
        // the plugin by request code; the plugin then uploads the file and answers.
        cordova.onActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The answer arrives later, so the test waits for the first result. Its message must be a
        // URL under /files/img/ whose content equals the JPEG constant.
        SignedInBackend.waitFor(() -> !results.isEmpty());
        String url = results.get(0).getStrMessage();
        assertTrue(url, url.startsWith("http://" + backend.host + "/files/img/"));
        assertEquals(new String(JPEG, "ISO-8859-1"), new String(new URL(url).openStream().readAllBytes(), "ISO-8859-1"));
    }
}
