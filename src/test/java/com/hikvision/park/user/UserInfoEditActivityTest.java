/*
 * Drives the profile edit page against the server. The first test changes the nickname through its
 * own page and the gender and birthday through pickers. It then reopens the page to see the
 * server's values and checks the rows that open other pages. The second test takes a photo, crops
 * it, and checks that the uploaded avatar comes back byte for byte, then checks the gallery path.
 * After each action, Backend.settle waits for requests to finish and for their answers to reach
 * the main looper.
 */
package com.hikvision.park.user;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.hikvision.park.cloud.R;
import com.hikvision.park.setting.account.PasswordChangeActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private UserInfoEditActivity start() throws Exception {
        // setup runs the full create, start and resume cycle; settle then lets the page's first
        // load from the server land before any assertion.
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        Backend.settle();
        return activity;
    }

    private static void confirmPicker() throws Exception {
        // The picker's dialog is the latest one shown; confirming it sends the change, which
        // settle waits out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Backend.settle();
    }

    @Test
    public void changesTheNicknameGenderAndBirthdayOnTheServer() throws Exception {
        Backend.signIn(context, "13800000004", "wq123456");
        UserInfoEditActivity activity = start();
        assertEquals("个人信息", text(activity, R.id.title));
        assertEquals("王强", text(activity, R.id.nick_name_tv));
        assertEquals("男", text(activity, R.id.gender_tv));
        assertEquals("80后", text(activity, R.id.age_tv));
        assertEquals("13800000004", text(activity, R.id.phone_tv));
        assertEquals("修改密码", text(activity, R.id.password_tv));

        // The nickname is typed on its own page, which hands it back.
        activity.findViewById(R.id.nick_name_layout).performClick();
        Backend.settle();
        // The name page is built from the intent the edit page started, so it receives exactly
        // what the edit page passed.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        UserNameEditActivity nameActivity = Robolectric.buildActivity(UserNameEditActivity.class, edit).setup().get();
        ((EditText) nameActivity.findViewById(R.id.nick_name_et)).setText("");
        shadowOf(nameActivity).clickMenuItem(R.id.confirm);
        // An empty nickname is refused with a toast.
        assertEquals("昵称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) nameActivity.findViewById(R.id.nick_name_et)).setText("强哥");
        shadowOf(nameActivity).clickMenuItem(R.id.confirm);
        // Robolectric does not route results between activities, so the name page's result intent
        // is handed back to the edit page by hand.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(nameActivity).getResultIntent());
        Backend.settle();
        assertEquals("强哥", text(activity, R.id.nick_name_tv));

        activity.findViewById(R.id.gender_layout).performClick();
        Backend.settle();
        ((OptionsPickerView<?>) ReflectionHelpers.getField(activity, "genderPicker")).setSelectOptions(1);
        confirmPicker();
        assertEquals("女", text(activity, R.id.gender_tv));

        activity.findViewById(R.id.age_layout).performClick();
        Backend.settle();
        Calendar birthday = Calendar.getInstance();
        // Only year, month and day are set, and the other fields keep the current time; 1995 falls
        // in the 90后 group, and the profile shows this date as 19950601.
        birthday.set(1995, Calendar.JUNE, 1);
        ((TimePickerView) ReflectionHelpers.getField(activity, "birthdayPicker")).setDate(birthday);
        confirmPicker();
        assertEquals("90后", text(activity, R.id.age_tv));

        // Opened again, the page shows what the server holds; the profile shows the birthday.
        activity.finish();
        // A new page reloads from the server, so the values below show that the changes were saved
        // there, not only shown on screen.
        activity = start();
        assertEquals("强哥", text(activity, R.id.nick_name_tv));
        assertEquals("女", text(activity, R.id.gender_tv));
        assertEquals("90后", text(activity, R.id.age_tv));
        // Built after the edits, so it reads the updated birthday and gender.
        UserActivity profile = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("19950601", text(profile, R.id.birthday_tv));
        assertEquals("女", text(profile, R.id.gender_tv));

        // The phone, the password and the linked accounts have their own pages.
        int[] rows = {R.id.phone_layout, R.id.password_layout, R.id.auth_binding_layout};
        Class<?>[] pages = {PhoneNumChangeActivity.class, PasswordChangeActivity.class, AuthAccountBindActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Backend.settle();
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPhotoTakenAndCroppedBecomesTheAvatar() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        // Granted before the page starts; the test then expects the take-photo button to start the
        // camera intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserInfoEditActivity activity = start();

        activity.findViewById(R.id.avatar_layout).performClick();
        Backend.settle();
        // The dialog is a fragment, so it is found among the activity's fragments rather than
        // through ShadowDialog.
        PhotoPathSelectDialog dialog = (PhotoPathSelectDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PhotoPathSelectDialog).findFirst().get();
        assertTrue(dialog.getView().findViewById(R.id.float_board_layout).isShown());
        dialog.getView().findViewById(R.id.take_photo_btn).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // An empty result intent is enough for the page to move on to cropping.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // These seven bytes are registered as the cropped image; registerInputStream makes the
        // content resolver return them for the crop's output URI.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        shadowOf(context.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(image));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Runs main-looper work due within 100 ms of the crop result; settle then waits for the
        // requests that work starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.settle();

        String avatarUrl = SessionCache.getInstance(context).getUserInfo().getAvatarUrl();
        // The URL is accepted in either of two shapes, both containing /avatar/10003-; the URL is
        // the message argument, so a failure prints it.
        assertTrue(avatarUrl, avatarUrl.endsWith("v1/mobile/avatar/10003-1.jpg") || avatarUrl.contains("/avatar/10003-"));
        try (InputStream in = new URL(avatarUrl).openStream()) {
            // Reading the URL back must return exactly the registered bytes, showing that the
            // upload stored them unchanged.
            assertArrayEquals(image, in.readAllBytes());
        }

        // The gallery is the other way to an avatar.
        activity.findViewById(R.id.avatar_layout).performClick();
        Backend.settle();
        // Looked up again after the new tap, which shows the dialog again.
        dialog = (PhotoPathSelectDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PhotoPathSelectDialog).findFirst().get();
        dialog.getView().findViewById(R.id.gallery_btn).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
