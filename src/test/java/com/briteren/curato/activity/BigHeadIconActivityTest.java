/*
 * Checks the full-screen picture gallery. A plain host activity starts it with three image URLs
 * from the stub server and the index of the tapped one, and the test then reads the gallery's
 * pager. The stub server is started before each test and stopped after it, so each test gets fresh
 * data.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.CuratoServer;

@RunWith(RobolectricTestRunner.class)
public class BigHeadIconActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    @Test
    public void aGalleryOpensOnTheTappedImageAndPagesThroughAll() {
        // The first and third URLs name the same file. The pager must therefore count list entries
        // rather than distinct pictures, giving three pages, not two.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.baseUrl() + "/files/face_10001.png",
                server.baseUrl() + "/files/face_10002.png", server.baseUrl() + "/files/face_10001.png"));
        // as a report or sign-in detail does when one of its pictures is tapped
        BigHeadIconActivity.startWithImages(Robolectric.buildActivity(Activity.class).setup().get(), images.get(1), 1, images);
        BigHeadIconActivity gallery = TestApp.openNext(BigHeadIconActivity.class);
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.big_head).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A left swipe from index 1 moves to index 2, the last page.
        TestApp.swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        // Tapping a shown page finishes the gallery rather than paging or zooming.
        TestApp.tap(pager.getChildAt(0));
        assertTrue(gallery.isFinishing());
    }
}
