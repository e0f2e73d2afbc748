/*
 * Checks the similar-photo feature under Robolectric. One test walks the whole screen flow: from
 * the home button to the group list, then the duplicates grid, the big single-photo view and the
 * bulk delete. The other tests pass hand-built BitmapBO lists straight to DuplicateDetector.
 * Photos come from Device.photo, whose second argument places a sun in the scene; moving the sun
 * changes the photo hash by the number of bits the test comments give.
 */
package com.dradera.photorstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dradera.photorstore.similarpics.BitmapBO;
import com.dradera.photorstore.similarpics.MainSimilarPhotos;
import com.dradera.photorstore.similarpics.SimilarPicActivity;
import com.dradera.photorstore.similarpics.duplicatedpics.DuplicateDetector;
import com.dradera.photorstore.similarpics.duplicatedpics.DuplicatedPicActivity;
import com.restore.deleted.photos.backup.R;

import similarity.PhotoGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimilarTest {

    /**
     * Base capture time in milliseconds; the other times are offsets from it.
     */
    private static final long T = 1714557600000L;
    /**
     * Three hours in milliseconds (10,800,000), a gap far wider than the one-second steps used
     * elsewhere.
     */
    private static final long HOURS = 3 * 3600_000L;

    @Before
    public void setUp() {
        // Runs before each test; every Device call in the tests below relies on it.
        Device.install();
    }

    /** Real photos weigh more: zeros after the JPEG's end leave the picture as it is. */
    private static File padded(File photo, int bytes) throws Exception {
        // The true flag appends, so a 100,000-byte pad grows the file by exactly that much while
        // the image data before it stays unchanged.
        try (FileOutputStream out = new FileOutputStream(photo, true)) {
            out.write(new byte[bytes]);
        }
        return photo;
    }

    private static String megabytes(long bytes) {
        // Formats with two decimals, e.g. 1,572,864 bytes gives 1.50M; the header assertions
        // compare the app's text with this format.
        return new DecimalFormat("0.00").format(bytes / 1024f / 1024f) + "M";
    }

    private static boolean selected(GridView grid, int position) {
        // Builds a fresh row view with no view to recycle, so the checkbox shows the adapter's
        // current selection state.
        return ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_selected)).isChecked();
    }

    @Test
    public void groupsNearIdenticalPhotosAndDeletesAllButTheKeptOne() throws Exception {
        // Suns at 160, 162 and 164, one second apart, differ by only a few hash bits, so they form
        // one group; the different padding gives each a distinct size.
        File[] group = {
                padded(Device.photo("DCIM/Camera/1.jpg", 160, new Date(T)), 100_000),
                padded(Device.photo("DCIM/Camera/2.jpg", 162, new Date(T + 1000)), 200_000),
                padded(Device.photo("DCIM/Camera/3.jpg", 164, new Date(T + 2000)), 300_000)};
        // Without its date it would come first and join the group.
        File undated = padded(Device.photo("DCIM/Camera/copy.jpg", 161, null), 400_000);
        // Suns at 60 and 260, a day and two days later, are far from the group in both time and
        // picture, so neither joins it.
        padded(Device.photo("Pictures/a.jpg", 60, new Date(T + 24 * 3600_000L)), 400_000);
        padded(Device.photo("Pictures/b.jpg", 260, new Date(T + 48 * 3600_000L)), 400_000);

        Device.home().findViewById(R.id.btn_similar).performClick();
        MainSimilarPhotos similar = Device.next();
        // Gives the scan two seconds of simulated time to finish before the header and grid are
        // read.
        Device.idle(2000);
        TextView header = similar.findViewById(R.id.tv_header_size);
        GridView groups = similar.findViewById(R.id.gv_sim_pic);
        // Only the three grouped files count toward the header; the undated copy and the two
        // distant photos are left out.
        assertEquals(megabytes(group[0].length() + group[1].length() + group[2].length()), header.getText().toString());
        assertEquals(3, groups.getAdapter().getCount());
        assertTrue(groups.getChildAt(0).isAttachedToWindow());

        similar.findViewById(R.id.rl_simpic).performClick();
        // Starts the activity from the intent the click queued; setup drives it through create,
        // start and resume.
        ActivityController<DuplicatedPicActivity> screen = Robolectric.buildActivity(DuplicatedPicActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DuplicatedPicActivity duplicates = screen.get();
        GridView grid = duplicates.findViewById(R.id.gv_duplicates);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(0).isAttachedToWindow());
        List<File> chosen = new ArrayList<>();
        File kept = null;
        int tapped = -1;
        // Splits the rows into preselected files (chosen) and the one left unchecked (kept), and
        // remembers the first selected position.
        for (int i = 0; i < 3; i++) {
            File file = new File(((BitmapBO) grid.getAdapter().getItem(i)).getPath());
            if (selected(grid, i)) {
                tapped = tapped < 0 ? i : tapped;
                chosen.add(file);
            } else {
                kept = file;
            }
        }
        assertEquals(2, chosen.size());

        // The big view of a selected photo shows its size; its delete removes that file.
        grid.performItemClick(grid.getChildAt(tapped), tapped, tapped);
        // Pausing the duplicates screen while the big view is in front lets the resume below
        // refresh its grid.
        screen.pause();
        SimilarPicActivity big = Device.next();
        // tapped is the first selected position and chosen was filled in position order, so
        // chosen.get(0) is the photo the big view opened.
        File shown = chosen.get(0);
        assertEquals(megabytes(shown.length()), ((TextView) big.findViewById(R.id.tv_size)).getText().toString());
        big.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(shown.exists());
        assertTrue(big.isFinishing());
        screen.resume();
        // After the single delete the grid drops from three rows to two.
        assertEquals(2, grid.getAdapter().getCount());

        // Deletes the remaining selected file; the first one is already gone, so every chosen file
        // must now be missing.
        duplicates.findViewById(R.id.btn_delete_selected).performClick();
        for (File file : chosen) {
            assertFalse(file.exists());
        }
        assertTrue(kept.exists());
        assertTrue(undated.exists());
        // The grid empties even though the kept file is still on disk.
        assertEquals(0, grid.getAdapter().getCount());

        assertEquals(Activity.RESULT_OK, shadowOf(duplicates).getResultCode());
        // Feeds the OK result back to the group list, which then shows 0M and no entries.
        shadowOf(similar).receiveResult(duplicates.getIntent(), Activity.RESULT_OK, null);
        assertEquals("0M", header.getText().toString());
        assertEquals(0, groups.getAdapter().getCount());
    }

    private static BitmapBO photo(File file, long takenAt) {
        // Every photo starts selected, so a false flag after scan shows the detector picked that
        // photo to keep.
        BitmapBO bo = new BitmapBO();
        bo.setPath(file.getPath());
        bo.setModifiedTime(takenAt);
        bo.setSize(file.length());
        bo.setSelected(true);
        return bo;
    }

    /** The groups DuplicateDetector finds in photos, given in date order. */
    private static List<PhotoGroup> scan(BitmapBO... photos) {
        // Copies into a mutable ArrayList instead of handing the fixed List.of list to scan.
        List<BitmapBO> pics = new ArrayList<>(List.of(photos));
        DuplicateDetector detector = DuplicateDetector.getInstance(RuntimeEnvironment.getApplication());
        detector.scan(pics);
        return detector.getGroups();
    }

    private static File sun(int x) throws Exception {
        // The undated file name depends on x, so two calls with the same position write to the
        // same path.
        return Device.photo("Pictures/sun" + x + ".jpg", x, null);
    }

    @Test
    public void closerInTimeToleratesMoreDifferingHashBits() throws Exception {
        // Hash distances from the sun at 162: at 172 12 bits, at 144 23 (clear of the limits 17,
        // 21 and 25, so that the codecs of other machines give the same answers).
        File base = sun(162);
        // 12 differing bits three hours apart is within tolerance: one group.
        assertEquals(1, scan(photo(base, T), photo(sun(172), T + HOURS)).size());
        // 23 bits three hours apart is beyond it: no group.
        assertEquals(0, scan(photo(base, T), photo(sun(144), T + HOURS)).size());
        // The same 23 bits only one second apart is tolerated, so the allowed distance grows as
        // the gap shrinks.
        assertEquals(1, scan(photo(base, T), photo(sun(144), T + 1000)).size());
        // At two seconds apart the tolerance is already below 23 bits.
        assertEquals(0, scan(photo(base, T), photo(sun(144), T + 2000)).size());
    }

    @Test
    public void chainsOnlyNeighboursInDateOrder() throws Exception {
        // 160 and 184 differ by 14 bits, 184 and 202 by 13, 160 and 202 by 27.
        assertEquals(3, scan(photo(sun(160), T), photo(sun(184), T + HOURS), photo(sun(202), T + 2 * HOURS))
                .get(0).getBitmaps().size());
        // 160 and 162 differ by 2 bits, but the sun at 60 comes between them.
        assertEquals(0, scan(photo(sun(160), T), photo(sun(60), T + 1000), photo(sun(162), T + 2000)).size());
    }

    @Test
    public void hashesAPhotoThatIsAlready16x16() throws Exception {
        // Shrinks the scene straight to 16x16, so the detector hashes an image that needs no
        // further scaling; two entries of that file one second apart must group.
        Bitmap scene = BitmapFactory.decodeFile(sun(160).getPath());
        File tiny = Device.storage("Pictures/tiny.jpg");
        try (FileOutputStream out = new FileOutputStream(tiny)) {
            Bitmap.createScaledBitmap(scene, 16, 16, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(1, scan(photo(tiny, T), photo(tiny, T + 1000)).size());
    }

    /** The scene with the sun at 160, blurred by shrinking it by factor and enlarging it again. */
    private static File blurred(int factor) throws Exception {
        Bitmap sharp = BitmapFactory.decodeFile(sun(160).getPath());
        // Factor 4 gives 80x60 and factor 8 gives 40x30; scaling back up to 320x240 keeps the size
        // but loses detail.
        Bitmap small = Bitmap.createScaledBitmap(sharp, 320 / factor, 240 / factor, true);
        File file = Device.storage("Pictures/blurred" + factor + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(small, 320, 240, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void keepsTheSharpestPhotoOfAGroup() throws Exception {
        BitmapBO first = photo(blurred(4), T);
        BitmapBO sharp = photo(sun(160), T + 1000);
        BitmapBO last = photo(blurred(8), T + 2000);
        List<PhotoGroup> groups = scan(first, sharp, last);
        assertEquals(1, groups.size());
        // The group keeps date order; only the sharp middle photo is unselected, while both
        // blurred ones stay marked for deletion.
        assertEquals(List.of(first, sharp, last), groups.get(0).getBitmaps());
        assertTrue(first.isSelected());
        assertFalse(sharp.isSelected());
        assertTrue(last.isSelected());
    }
}
