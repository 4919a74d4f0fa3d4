/*
 * Runs the blog screens end to end through AppTest's helpers. Each test signs in, opens the blog
 * from the map's drawer, and waits in cards until the expected number of post cards is laid out.
 * Likes go to the test's backend server, and the tests check that the heart drawable, the
 * favourites tab and a reopened blog screen agree with what it stored. A route put in server.down,
 * or a stopped server, drives the WentWrong paths.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvavio.manzely.UI.Activities.BlogActivity;
import com.jalvavio.manzely.UI.Activities.BlogDetails;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blog jobs: recent posts, like and unlike, favourites, read a post. */
@Config(qualifiers = "h1000dp")
public class BlogTest extends AppTest {

    @Test
    public void recentPostsShowAsCardsWithTheirPicture() {
        // Cards are read by position in the RecyclerView, so index 0 and index 2 are the first and
        // third posts as laid out.
        RecyclerView cards = cards(drawer(home(), R.string.blog), 3);
        assertEquals("Five tips before buying a home", text(cards.getChildAt(0).findViewById(R.id.title)));
        assertEquals("Light up a small living room", text(cards.getChildAt(2).findViewById(R.id.title)));
        assertNotNull(((ImageView) cards.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable());
    }

    @Test
    public void heartFollowsTheServer() {
        BlogActivity blog = drawer(home(), R.string.blog);
        ImageView heart = cards(blog, 3).getChildAt(1).findViewById(R.id.likeBtn);
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeon);
        // Reopening the blog from its own drawer builds a new BlogActivity, so its heart can show
        // likeon only if the like outlived the old screen.
        ImageView again = cards(drawer(blog, R.string.blog), 3).getChildAt(1).findViewById(R.id.likeBtn);
        assertEquals(R.drawable.likeon, heart(again));
        again.performClick();
        waitUntil(() -> heart(again) == R.drawable.likeoff);
    }

    @Test
    public void favouritesShowTheLikedPosts() {
        BlogActivity blog = drawer(home(), R.string.blog);
        ImageView heart = cards(blog, 3).getChildAt(1).findViewById(R.id.likeBtn);
        // Liking the second card makes "Renting in the city" the only favourite, so the favourites
        // tab waits for exactly one card.
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeon);
        tap(blog, R.string.tab_favourites);
        assertEquals("Renting in the city", text(cards(blog, 1).getChildAt(0).findViewById(R.id.title)));
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() {
        BlogActivity blog = drawer(home(), R.string.blog);
        ImageView heart = cards(blog, 3).getChildAt(1).findViewById(R.id.likeBtn);
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeon);
        // The controller is read from the shadow's private field before recreate, because recreate
        // swaps the instance it holds while the blog reference still points at the old activity.
        ActivityController<?> screen = field(shadowOf(blog), "controller");
        blog.recreate();
        waitUntil(() -> screen.get() != blog);
        BlogActivity again = (BlogActivity) screen.get();
        tap(again, R.string.tab_favourites);
        assertEquals("Renting in the city", text(cards(again, 1).getChildAt(0).findViewById(R.id.title)));
    }

    @Test
    public void readMoreShowsThePostToZoomAndShare() {
        BlogActivity blog = drawer(home(), R.string.blog);
        // The read-more label is searched only inside the first card, so the tap opens that card's
        // post and no other card's button with the same text.
        tap(cards(blog, 3).getChildAt(0), blog.getString(R.string.btn_read_more));
        BlogDetails post = next(blog);
        assertEquals("Five tips before buying a home", text(post.findViewById(R.id.blogTitle)));
        assertEquals("Written by Manzely team", text(post.findViewById(R.id.writtenBy)));
        assertTrue(text(post.findViewById(R.id.desc)).startsWith("Check the location"));
        click(post, R.id.imgView);
        PopupWindow zoom = shadowOf(app).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        assertNotNull(zoom.getContentView().findViewById(R.id.parent).getBackground());
        tap(zoom.getContentView(), post.getString(R.string.popup_close));
        assertFalse(zoom.isShowing());
        tap(post, R.string.Share);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(post).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the permission request itself, so the test grants the
        // permission and calls the result callback by hand with request code 100.
        post.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Five tips before buying a home"));
    }

    @Test
    public void eachHeartFollowsItsOwnPost() {
        RecyclerView cards = cards(drawer(home(), R.string.blog), 3);
        ImageView first = cards.getChildAt(0).findViewById(R.id.likeBtn), second = cards.getChildAt(1).findViewById(R.id.likeBtn);
        assertEachHeartFollowsItsOwnItem(first, second);
    }

    @Test
    public void noFavouritesSaysSo() {
        BlogActivity blog = drawer(home(), R.string.blog);
        tap(blog, R.string.tab_favourites);
        // Each test gets a new server with no liked posts, so the tab only toasts No_Fav.
        waitForToast(blog.getString(R.string.No_Fav));
    }

    @Test
    public void favouritesTheServerRefusesSaysWentWrong() {
        BlogActivity blog = drawer(home(), R.string.blog);
        // Only the favourites route is refused, so the posts have already loaded and the failure
        // comes from the tab.
        server.down.add("api/Properties/GetAllFavourits");
        tap(blog, R.string.tab_favourites);
        waitForWentWrong(blog.findViewById(R.id.fragment_container).findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void likeWithoutServerSaysWentWrongAndKeepsTheHeart() {
        ImageView heart = cards(drawer(home(), R.string.blog), 3).getChildAt(0).findViewById(R.id.likeBtn);
        // Stopping the server after the cards show makes only the like request fail.
        server.stop();
        heart.performClick();
        waitForToast(app.getString(R.string.WentWrong));
        assertEquals(R.drawable.likeoff, heart(heart));
    }

    @Test
    public void likeRefusedByTheServerLikesOnTheNextTap() {
        ImageView heart = cards(drawer(home(), R.string.blog), 3).getChildAt(0).findViewById(R.id.likeBtn);
        assertRefusedLikeLikesOnTheNextTap(heart);
    }

    /** The posts on the open tab, once n cards show with their pictures loaded. */
    private RecyclerView cards(Activity blog, int n) {
        // Retries until exactly n cards are laid out; the class's h1000dp screen lets all three
        // fit, since a RecyclerView keeps children only for cards on screen. An enabled read-more
        // button on the last card is taken as the sign it has loaded.
        waitUntil(() -> {
            RecyclerView list = blog.findViewById(R.id.recycler_view);
            return list.getChildCount() == n && list.getChildAt(n - 1).findViewById(R.id.readMoreBtn).isEnabled();
        });
        return blog.findViewById(R.id.recycler_view);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
