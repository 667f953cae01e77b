/*
 * Rescales a list of bars in place by a running factor built from the price-adjustment events that
 * PowerFactory returns for the given code. Bars are walked from the last index back to the first,
 * and the event list is consumed in its own order, at most one event per bar. Each bar not yet
 * marked has its open, high, low and close multiplied by the factor reached so far and is then
 * marked, so a repeated call leaves it unchanged. Any exception is printed and stops the loop.
 */
package com.galrirex.chart.utils;

import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.KDataEntity;
import com.galrirex.chart.entity.PowerEntity;

import java.util.List;

public class K2PowerUtil {
    public static void setPowerPre(List<KDataEntity> data, CodeName mCodeName){
        try {
            List<PowerEntity> powerList = PowerFactory.getInstance().getEntityByStkCode(mCodeName.getCode());
            if (powerList != null&&powerList.size()!=0) {
                float ratio = 1f;
                int pos = 0;
                int len = data.size() - 1;
                for (int i = len; i >= 0; i--) {
                    KDataEntity model = data.get(i);
                    // Bars older than the oldest event keep the ratio built so far.
                    PowerEntity power = pos < powerList.size() ? powerList.get(pos) : null;
                    // An event is taken once a bar dated before it is reached; that bar's own
                    // unscaled close feeds the factor, and the last bar in the list never changes
                    // it.
                    if (power != null && model.getDate() < power.getDate()) {
                        if (i < data.size() - 1) {
                            float tmp = model.getNewPrice()
                                    - power.getProfit()
                                    + power.getPerPrice()
                                    * power.getPei();
                            float fuPrice = tmp
                                    / (1 + power.getPei() + power
                                    .getGive());
                            // For example, close 10, profit 0.5, perPrice 0, pei 0 and give 0.5
                            // give tmp 9.5 and fuPrice 9.5 / 1.5 ≈ 6.33, so ratio is multiplied by
                            // about 0.633.
                            ratio = ratio * fuPrice / model.getNewPrice();
                        }
                        if (pos < data.size()) {
                            pos++;
                        }
                    }

                    if (!model.isPower()) {
                        model.setPower(true);
                        model.setAmount(model.getAmount());
                        model.setCalendar(model.getCalendar());
                        model.setDate(model.getDate());
                        model.setHigh(model.getHigh() * ratio);
                        model.setLow(model.getLow() * ratio);
                        model.setNewPrice(model.getNewPrice() * ratio);
                        model.setOpen(model.getOpen() * ratio);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
