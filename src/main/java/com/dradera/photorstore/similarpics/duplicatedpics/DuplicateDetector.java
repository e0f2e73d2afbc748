package com.dradera.photorstore.similarpics.duplicatedpics;

import android.content.Context;
import android.graphics.Bitmap;

import com.dradera.photorstore.similarpics.BitmapBO;

import java.util.ArrayList;
import java.util.List;

import similarity.ImageHasher;
import similarity.PhotoGroup;

/**
 * Finds groups of near-identical photos: each photo is hashed, and neighbours in date order whose
 * hashes are similar for their time gap fall into one group. In a group the sharpest photo is kept
 * (unselected); the others stay selected for deletion.
 */
public class DuplicateDetector {
    private static DuplicateDetector instance;

    private final ImageHasher hasher = new ImageHasher();

    private List groups = new ArrayList();

    /**
     * One detector per process until release(). Screens share the last scan's groups through it.
     */
    public static synchronized DuplicateDetector getInstance(Context context) {
        if (instance == null) {
            instance = new DuplicateDetector();
        }
        return instance;
    }

    /**
     * @param pics BitmapBOs sorted by date; photos that can't be decoded are left out
     */
    public void scan(List pics) {
        List found = new ArrayList();
        List run = new ArrayList();
        BitmapBO previous = null;
        BitmapBO sharpest = null;
        // Reset at each new run, so the run's first photo is not measured against the previous
        // run's sharpest.
        double sharpestDensity = -1;
        for (Object o : pics) {
            BitmapBO bo = (BitmapBO) o;
            Bitmap thumbnail = hasher.decodeThumbnail(bo.getPath());
            if (thumbnail == null) {
                continue;
            }
            double density = hasher.gradientDensity(thumbnail);
            bo.setPixels(hasher.computeDctHash(hasher.scaleTo16x16(thumbnail)));
            // Each photo is compared only with the one before it, using their time gap. A~B and
            // B~C chain A, B and C into one group even when A and C differ.
            if (previous == null || !hasher.isSimilar(previous.getPixels(), bo.getPixels(),
                    bo.getModifiedTime() - previous.getModifiedTime())) {
                // The finished run becomes a group only if it has two or more photos.
                addGroup(found, run, sharpest);
                run = new ArrayList();
                sharpestDensity = -1;
            }
            run.add(bo);
            if (density > sharpestDensity) {
                sharpestDensity = density;
                sharpest = bo;
            }
            previous = bo;
        }
        // Closes the last run. When no photo decodes, the run is empty and nothing is added.
        addGroup(found, run, sharpest);
        // Replaced only at the end, so getGroups returns the previous result while a scan runs.
        groups = found;
    }

    private static void addGroup(List found, List run, BitmapBO sharpest) {
        if (run.size() < 2) {
            return;
        }
        // Only the sharpest photo is unselected; the others keep their current flag.
        sharpest.setSelected(false);
        PhotoGroup group = new PhotoGroup();
        group.setBitmaps(run);
        group.calculateTotalSize();
        found.add(group);
    }

    public List getGroups() {
        return groups;
    }

    /**
     * The next getInstance builds a new detector with no groups.
     */
    public void release() {
        groups = new ArrayList();
        instance = null;
    }
}
