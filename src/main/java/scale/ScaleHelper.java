/*
 * Connects a scale driver to a TextView. start registers with the event bus once, replaces any
 * current scale with one from ScaleFactory, opens it and shows "0". ScaleEvents posted by the
 * driver reach onScaleEvent and showWeight, which updates the view on its UI thread. stop closes
 * the scale and unregisters. lastWeight and stable are shared by these calls and the setters.
 */
package scale;

import android.view.View;
import android.widget.TextView;

import app.kitchen.util.NumberUtils;
import com.squareup.otto.Subscribe;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ScaleEvent;

import app.support.LogUtil;

import java.math.BigDecimal;

public class ScaleHelper {

    private Scale scale = null;

    private TextView weightView;
    private boolean registered = false;

    /**
     * The last weight shown, in the scale's own unit, before any conversion for display.
     */
    private BigDecimal lastWeight = null;

    /**
     * True once the current weight has been received twice in a row; further repeats are then not
     * redrawn.
     */
    private boolean stable = false;

    private void showWeight(ScaleEvent event){
        final BigDecimal weight = event.getWeight();

        LogUtil.printLong("ScaleHelper ScaleEvent = " + weight);
        if (event == null || weight == null)
            return;

        // Events are ignored while there is no view or it is not visible.
        if (weightView == null || weightView.getVisibility() != View.VISIBLE)
            return;

        weightView.post(new Runnable() {
            @Override
            public void run() {
                // Example with 1.2, 1.2, 1.2: the first is drawn and clears stable, the second
                // sets stable and redraws, the third is skipped until a different value arrives.
                if (lastWeight != null && lastWeight.compareTo(weight) == 0){
                    if (stable)
                        return;
                    else
                        stable = true;
                }else{
                    lastWeight = weight;
                    stable = false;
                }

                BigDecimal show = lastWeight;
                // With the kilogram-to-jin setting the shown value is doubled, e.g. 1.25 shows as
                // 2.50, while lastWeight stays 1.25.
                if (KitchenSettings.isScaleValueKgToJin())
                    show = lastWeight.multiply(BigDecimal.valueOf(2));

                weightView.setText(NumberUtils.formatDecimal(show));
            }
        });
    }

    public void stop(){
        if (scale != null) {
            scale.close();
            scale = null;
        }
        // Unregistering only when registered avoids a second unregister on the bus.
        if (registered) {
            BusProvider.getInstance().unregister(this);

            registered = false;
        }
    }

    public BigDecimal getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(BigDecimal lastWeight) {
        this.lastWeight = lastWeight;
    }

    /**
     * Setting false lets the next repeat of lastWeight be drawn again.
     */
    public void setStable(boolean stable) {
        this.stable = stable;
    }

    /**
     * Returns false when ScaleFactory yields no scale; the bus registration made here stays in
     * place until stop.
     */
    public boolean start(TextView weightView) {
        if (!registered) {
            registered = true;
            BusProvider.getInstance().register(this);
        }

        this.weightView = weightView;
        // Any previous scale is closed first so its port is released before the new one opens.
        if (scale != null)
            scale.close();
        scale = ScaleFactory.createScale();
        if (scale != null) {
            stable = false;
            scale.open();
            this.weightView.setText("0");

            return true;
        }else
            return false;
    }

    @Subscribe
    public void onScaleEvent(ScaleEvent event) {
        showWeight(event);
    }
}
