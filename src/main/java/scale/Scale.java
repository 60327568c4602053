/*
 * Base type for serial scale drivers: subclasses implement open and close and report each reading
 * through publishWeight, which posts a type-1 ScaleEvent with weight, tare and status on the
 * shared bus.
 */
package scale;

import com.torvovan.otto.BusProvider;
import com.torvovan.otto.ScaleEvent;

import java.math.BigDecimal;

public abstract class Scale {
    public Scale(){

    }

    protected void publishWeight(BigDecimal weight, BigDecimal ptBigDecimal, int status) {
        ScaleEvent event = new ScaleEvent();
        event.setType(1);
        event.setWeight(weight);
        event.setTare(ptBigDecimal);
        event.setStatus(status);

        BusProvider.getInstance().post(event);
    }

    public abstract void close();

    public abstract void open();
}
