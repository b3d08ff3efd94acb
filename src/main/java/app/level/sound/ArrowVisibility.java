/*
 * Shows a view only when the angle's 90-degree sector matches the integer in its tag, and hides it
 * otherwise or when the angle is near zero.
 */
package app.level.sound;

import android.view.View;

public class ArrowVisibility
{
    public static void setArrowVisibility(View sender, Float angle)
    {
        Object senderTag = sender.getTag();
        int sector = 0;
        int visibility = View.GONE;

        // Past this check, the tag must parse as an integer.
        if(Math.abs(angle) < 0.001)
        {
            visibility = View.GONE;
        }
        else
        {
            int tag = Integer.parseInt(senderTag.toString());

            if (angle >= 45 && angle < 135)
                sector = 90;
            if (angle >= 135 && angle < 225)
                sector = 180;
            if (angle >= 225 && angle < 315)
                sector = 270;

            // For example, 100 selects sector 90 and 350 selects sector 0.
            if ((angle >= 315 && angle < 360) || (angle >= 0 && angle < 45))
                sector = 0;

            if (tag == sector)
                visibility = View.VISIBLE;
        }

        sender.setVisibility(visibility);
    }
}
