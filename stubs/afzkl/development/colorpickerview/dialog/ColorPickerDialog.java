package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour picker dialog of the ColorPickerView library, which no registry serves:
 * an AlertDialog with the starting colour and the new one side by side and a red, a green and a
 * blue slider. getColor() returns the chosen colour.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar[] channels = new SeekBar[3];
    private final View newPanel;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);

        LinearLayout panels = new LinearLayout(context);
        View oldPanel = new View(context);
        oldPanel.setBackgroundColor(initialColor);
        newPanel = new View(context);
        panels.addView(oldPanel, new LinearLayout.LayoutParams(0, size, 1));
        panels.addView(newPanel, new LinearLayout.LayoutParams(0, size, 1));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(size / 2, size / 2, size / 2, 0);
        layout.addView(panels);
        int[] parts = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(parts[i]);
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }
        newPanel.setBackgroundColor(getColor());
        setView(layout);
    }

    /**
     * The chosen colour, opaque.
     */
    public int getColor() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        newPanel.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
