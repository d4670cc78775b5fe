/*
 * Builds the info activity on its own and checks its layout by child position: the menu
 * background, a heading image, a second image, the publisher line and a back button whose
 * background is 64 pixels wide.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest
{
    @Test
    public void infoScreenShowsHeadingInfoPublisherAndBack()
    {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        ViewGroup root = (ViewGroup) info.findViewById(android.R.id.content);
        // Every check indexes into this first child of the content view, so reordering its
        // children breaks them.
        ViewGroup frame = (ViewGroup) root.getChildAt(0);

        assertEquals(R.drawable.menu_back, shadowOf(frame.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.txt_kr_menu_heading_info, shadowOf(((ImageView) frame.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.grb_info, shadowOf(((ImageView) frame.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("Published by Example Publisher", ((TextView) frame.getChildAt(2)).getText().toString());
        Button back = (Button) frame.getChildAt(3);
        assertNotNull(back.getBackground());
        // For the back button, only the presence and intrinsic width of its background are
        // checked, not the resource it came from.
        assertEquals(64, back.getBackground().getIntrinsicWidth());
    }
}
