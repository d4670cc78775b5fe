/*
 * Seeds a save file with two score tables, launches the game and reads them back through the HIGH
 * SCORES boards. It checks that tabs and missions pick the table, and that each rank's label
 * colour follows a flag bit stored with its score.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest
{
    /**
     * A bit ORed into a saved score. Ranks whose score carries it are expected with white labels
     * and the others light grey, and the score shown leaves the bit out.
     */
    static final int GRADE = 0x40000000;

    /** Each rank's score and the colour of its rank, from the board's labels. */
    static List<String> board(Host host, int menu)
    {
        List<String> rows = new ArrayList<>();
        for (int rank = 0; rank < 5; rank++) {
            // Labels of menu n are tagged MLTV_n_0 to MLTV_n_4 and their scores MLTV_n_5 to
            // MLTV_n_9, so rank r pairs tag r with tag r + 5.
            TextView label = host.screen().findViewWithTag("MLTV_" + menu + "_" + rank);
            TextView score = host.screen().findViewWithTag("MLTV_" + menu + "_" + (rank + 5));
            int color = label.getCurrentTextColor();
            rows.add(score.getText() + (color == Color.WHITE ? " white" : color == Color.LTGRAY ? " grey" : " other"));
        }
        return rows;
    }

    @Test
    public void boardsShowTheirTablesByTabAndMission() throws Exception
    {
        int[] save = Host.newSave();
        // Starts of five-int tables after TABLES: 15 + 5 × 7 = 50 and 15 + 5 × 14 = 85. Both lie
        // inside SAVE_INTS, which is 100.
        int stage2Normal = Host.TABLES + 5 * (2 * 3 + 1), mission3 = Host.TABLES + 5 * (12 + 2);
        System.arraycopy(new int[] { 5000 | GRADE, 3000, 2000 | GRADE, 0, 0 }, 0, save, stage2Normal, 5);
        System.arraycopy(new int[] { 7000 | GRADE, 6500, 0, 0, 0 }, 0, save, mission3, 5);
        Host.writeSave(save);
        Host host = new Host().toMainMenu();
        host.press("HIGH SCORES");
        host.press("ONE STAGE");
        host.press("STAGE 2");
        assertEquals(Arrays.asList("EASY", "NORMAL", "HARD", "1ST", "2ND", "3RD", "4TH", "5TH", "0", "0", "0", "0", "0"), host.texts());
        ImageView header = host.screen().findViewWithTag("MTHIV_12");
        // Before any tab is pressed, the header shows the first tab's drawable and every score
        // reads 0.
        assertEquals(R.drawable.high_score_difficulty_tab_off_1, Host.resId(header.getDrawable()));

        host.press("NORMAL");
        assertEquals(R.drawable.high_score_difficulty_tab_off_2, Host.resId(header.getDrawable()));
        assertEquals(Arrays.asList("5000 white", "3000 grey", "2000 white", "0 grey", "0 grey"), board(host, 12));

        host.pressBackButton();
        host.pressBackButton();
        host.press("CRISIS MISSION");
        host.press("MISSION 3");
        assertEquals(Arrays.asList("7000 white", "6500 grey", "0 grey", "0 grey", "0 grey"), board(host, 11));
    }
}
