/*
 * Robolectric screen tests walk the photo path from the home screen through cropping and the
 * editor to saving, then through the creations grid and pager. Screens are chained by taking the
 * intent the previous screen started, through started, and building the next activity from it.
 * Pictures pass between screens through static fields: fileutils.pickedImageUri holds the chosen
 * image, fileutils.bit the working bitmap, and Bodymaker_Creation.imagePaths the saved files, so
 * each test sets them before it opens a screen. The asserted pixel colours rely on native graphics
 * mode, which gives bitmaps real pixel storage.
 */
package solvarix.bodymain.editorappsenhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solvarix.bodymain.editorappsenhance.Screens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    /**
     * The "Body Editor" folder under external storage; both the editor's save and the creations
     * grid are checked against it.
     */
    private File folder;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "Body Editor");
    }

    /**
     * Writes the bitmap as a full-quality PNG, creating missing parent folders first, and returns
     * the same file so the call can be nested, as in Uri.fromFile(save(...)).
     */
    private static File save(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Each call takes the next recorded startActivity intent off the shadow's queue, so successive
     * calls check successive launches in order; the class is compared by name and the intent is
     * returned for building the next screen.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homePicksAPhotoForTheCropScreenAndOpensMyCreations() {
        Bodymaker_main home = Robolectric.setupActivity(Bodymaker_main.class);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

        home.findViewById(R.id.start).performClick();
        // Start must launch GET_CONTENT for any image type; the answer with RESULT_OK and a
        // content URI must end up in fileutils.pickedImageUri before the crop screen opens.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, fileutils.pickedImageUri);
        started(home, Bodymaker_Cropingimg.class);

        home.findViewById(R.id.creation).performClick();
        started(home, Bodymaker_Creation.class);
    }

    private Bodymaker_Cropingimg cropScreen() throws Exception {
        // A real 200x100 PNG in a temp file gives the crop screen a decodable picture with known
        // halves.
        fileutils.pickedImageUri = Uri.fromFile(save(halves(), File.createTempFile("pick", ".png")));
        Bodymaker_Cropingimg crop = Robolectric.setupActivity(Bodymaker_Cropingimg.class);
        // The picture decodes on its own thread and is handed to the main thread.
        for (int i = 0; i < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // The loop ends once the main looper has a task waiting, meaning the decoded picture
            // was posted, or after 3000 waits of 10 ms; idle(0) then runs that task.
            Thread.sleep(10);
        }
        idle(0);
        return crop;
    }

    @Test
    public void cropWithoutADragKeepsTheWholePicture() throws Exception {
        Bodymaker_Cropingimg crop = cropScreen();
        crop.findViewById(R.id.done).performClick();
        assertEquals(200, fileutils.bit.getWidth());
        assertEquals(100, fileutils.bit.getHeight());
        assertEquals(Color.RED, fileutils.bit.getPixel(10, 50));
        assertEquals(Color.BLUE, fileutils.bit.getPixel(190, 50));
        started(crop, Bodymaker_Image_editor.class);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void draggingTheRightEdgeCropsToTheLeftHalf() throws Exception {
        Bodymaker_Cropingimg crop = cropScreen();
        View view = crop.findViewById(R.id.img);
        // The 200x100 picture fills the view's width, so the right edge is the view's right side.
        float scale = view.getWidth() / 200f;
        float y = view.getHeight() / 2f;
        // The finger moves left by 100 picture pixels converted to view pixels; with a 400 px
        // view, scale is 2 and it moves 200 px. Only the red half is left, so the 100x100 result
        // is red even at x 95.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth(), y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() - 100 * scale, y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() - 100 * scale, y);
        crop.findViewById(R.id.done).performClick();
        assertEquals(100, fileutils.bit.getWidth());
        assertEquals(100, fileutils.bit.getHeight());
        assertEquals(Color.RED, fileutils.bit.getPixel(95, 50));
    }

    @Test
    public void doneBeforeThePictureArrivesOpensTheEditor() throws Exception {
        // The picked picture's stream gives nothing until the test closes it.
        PipedOutputStream arriving = new PipedOutputStream();
        // Registered with the shadow content resolver, this URI opens to the piped stream, so the
        // decoding thread blocks on its read.
        fileutils.pickedImageUri = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(fileutils.pickedImageUri, new PipedInputStream(arriving));
        Bodymaker_Cropingimg crop = Robolectric.setupActivity(Bodymaker_Cropingimg.class);
        // Done is pressed while that read is still blocked; the editor must start anyway.
        crop.findViewById(R.id.done).performClick();
        Intent intent = started(crop, Bodymaker_Image_editor.class);
        // With no bytes ever written, no picture can come from the stream, and fileutils.bit is
        // expected to be null.
        arriving.close();
        assertNull(fileutils.bit);
        // The editor opens with no picture and its delayed work is run; the test passes if none of
        // it throws.
        Robolectric.buildActivity(Bodymaker_Image_editor.class, intent).setup();
        idle(500);
    }

    /**
     * Opens the editor on the red and blue halves picture; idle(500) runs work the editor posts
     * with a delay of up to half a second.
     */
    private Bodymaker_Image_editor editor() {
        fileutils.bit = halves();
        Bodymaker_Image_editor editor = Robolectric.setupActivity(Bodymaker_Image_editor.class);
        idle(500);
        return editor;
    }

    @Test
    public void editorFitsThePictureAndShowsEachToolsResult() {
        Bodymaker_Image_editor editor = editor();
        View area = editor.findViewById(R.id.toplay);
        ImageView picture = editor.findViewById(R.id.origanal_image);
        assertEquals(area.getWidth(), shown(picture).getWidth());
        assertEquals(area.getWidth() / 2, shown(picture).getHeight());

        // Buttons and tool classes pair by index; btn_legs leads to manual1.
        int[] buttons = {R.id.btn_breast, R.id.btn_hips, R.id.btn_manual, R.id.btn_legs, R.id.btn_taller, R.id.slim, R.id.pack};
        Class<?>[] tools = {Bodymaker_Breast.class, Bodymaker_Hip.class, Bodymaker_Manual.class, manual1.class, Bodymaker_Tall.class, Bodymaker_slimer.class, Bodymaker_SixPack.class};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult tool = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(tools[i].getName(), tool.intent.getComponent().getClassName());
            // Each tool's result is faked with a 50x100 picture and RESULT_OK; the editor must fit
            // it by height, e.g. 750x1500 in a 1080x1500 area.
            fileutils.bit = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
            shadowOf(editor).receiveResult(tool.intent, Activity.RESULT_OK, new Intent());
            assertEquals(area.getHeight(), shown(picture).getHeight());
            assertEquals(area.getHeight() / 2, shown(picture).getWidth());
        }
    }

    @Test
    public void okSavesAJpegAndTheSaveScreenShowsIt() {
        Bodymaker_Image_editor editor = editor();
        // OK must save, show a toast, open the save screen with the file's path in the "path"
        // extra and finish the editor.
        editor.findViewById(R.id.ok).performClick();
        assertEquals("Image Saved in Body Editor", ShadowToast.getTextOfLatestToast());
        Intent intent = started(editor, Bodymaker_saveImage.class);
        File saved = new File(intent.getStringExtra("path"));
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().matches("img_\\d+\\.jpg"));
        assertTrue(saved.length() > 0);
        assertTrue(editor.isFinishing());

        // The save screen, built from the editor's intent, must show the saved picture as wide as
        // the editor's picture area.
        Bodymaker_saveImage show = Robolectric.buildActivity(Bodymaker_saveImage.class, intent).setup().get();
        Bitmap picture = shown((ImageView) show.findViewById(R.id.saved_image));
        View area = editor.findViewById(R.id.toplay);
        assertEquals(area.getWidth(), picture.getWidth());
    }

    @Test
    public void okReportsAnErrorWhenTheFolderCannotBeWritten() throws Exception {
        // A plain file in the folder's place makes the write fail.
        folder.getParentFile().mkdirs();
        // createNewFile must return true, so a folder left from an earlier save stops the test
        // here rather than letting the write succeed.
        assertTrue(folder.createNewFile());
        Bodymaker_Image_editor editor = editor();
        editor.findViewById(R.id.ok).performClick();
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /**
     * Saves three pictures, opens the grid, taps position 1 and opens the pager screen from the
     * resulting intent, which must start on that item; callers find the shown file at
     * Bodymaker_Creation.imagePaths index 1.
     */
    private Bodymaker_Creationshow creations() throws Exception {
        for (int i = 0; i < 3; i++) {
            save(halves(), new File(folder, "img_" + i + ".jpg"));
        }
        Bodymaker_Creation grid = Robolectric.setupActivity(Bodymaker_Creation.class);
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(3, gridView.getAdapter().getCount());
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        Intent intent = started(grid, Bodymaker_Creationshow.class);
        Bodymaker_Creationshow show = Robolectric.buildActivity(Bodymaker_Creationshow.class, intent).setup().get();
        assertEquals(1, ((ViewPager) show.findViewById(R.id.viewPager)).getCurrentItem());
        return show;
    }

    private static void answer(int button) {
        // Presses a button of the latest alert dialog, then runs the main looper so work the click
        // posted is done before the asserts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle(0);
    }

    @Test
    public void creationsDeleteOnlyOnYes() throws Exception {
        Bodymaker_Creationshow show = creations();
        String shown = Bodymaker_Creation.imagePaths.get(1);
        show.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(shown).exists());
        assertEquals(3, Bodymaker_Creation.imagePaths.size());

        show.findViewById(R.id.delete).performClick();
        // Yes must delete the shown file, drop its path from the static list and shrink the
        // pager's adapter to match.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(shown).exists());
        assertEquals(2, Bodymaker_Creation.imagePaths.size());
        assertFalse(Bodymaker_Creation.imagePaths.contains(shown));
        assertEquals(2, ((ViewPager) show.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void creationsShareTheShownPicture() throws Exception {
        Bodymaker_Creationshow show = creations();
        show.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + Bodymaker_Creation.imagePaths.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
