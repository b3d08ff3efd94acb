package app.level.sound;

import android.view.View;

public class ArrowVisibility
{
    /**
     * Shows sender only if its integer tag equals the angle's 90-degree sector (0, 90, 180 or
     * 270). For example, 100 gives 90. Near-zero angles always hide it.
     */
    public static void setArrowVisibility(View sender, Float angle)
    {
        Object senderTag = sender.getTag();
        int sign = 0;
        Integer angleSector = View.GONE;

        if(Math.abs(angle) < 0.001)
        {
            angleSector = View.GONE;
        }
        else
        {
            int tag = Integer.parseInt(senderTag.toString());

            if (angle >= 45 && angle < 135)
                sign = 90;
            if (angle >= 135 && angle < 225)
                sign = 180;
            if (angle >= 225 && angle < 315)
                sign = 270;

            if ((angle >= 315 && angle < 360) || (angle >= 0 && angle < 45))
                sign = 0;

            if (tag == sign)
                angleSector = View.VISIBLE;
        }

        sender.setVisibility(angleSector);
    }
}
