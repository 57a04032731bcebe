/*
 * Draws a random bonus entry for a given occurrence type. The constructor reads every row of
 * CsvResource.riderBonusDataArray once and files it into one of two maps keyed by occur, choosing
 * the map by the row's perfect flag. texture then picks a map from LevelConfig's prefectLoading
 * flag, draws a random member of that type's list, and returns the record that
 * CsvResource.riderBonusDataHashMap holds under that member's id.
 */
package com.norretro.rider.asset;

import com.badlogic.gdx.utils.Array;
import com.norretro.rider.constant.LevelConfig;
import com.norretro.rider.csvanddata.CsvResource;
import com.norretro.rider.csvanddata.RiderBonus;
import com.norretro.rider.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GetBonusResource {
    HashMap<Integer,ArrayList<RiderBonus>> prefect = new HashMap<>();
    HashMap<Integer,ArrayList<RiderBonus>> noPrefect = new HashMap<>();
    private Array<String> leftArrays = new Array<>();

    public GetBonusResource(){
        addRes();

    }

    // Groups the bonuses by occurrence type, split by their perfect flag
    private void addRes() {
        for (RiderBonus riderBonus : CsvResource.riderBonusDataArray) {
            int occur = riderBonus.getOccur();
            if(riderBonus.getPerfect() == 1){
                ArrayList<RiderBonus> riderBonuses = prefect.get(occur);
                if(riderBonuses == null){
                    riderBonuses = new ArrayList<>();
                }
                riderBonuses.add(riderBonus);
                // The put matters only for a newly created list; for an existing list it re-stores
                // the same reference.
                prefect.put(occur,riderBonuses);
            }else{

                ArrayList<RiderBonus> riderBonuses = noPrefect.get(occur);
                if(riderBonuses == null){
                    riderBonuses = new ArrayList<>();
                }
                riderBonuses.add(riderBonus);
                noPrefect.put(occur,riderBonuses);
            }
        }
    }

    public RiderBonus texture(int type){


        HashMap<Integer,ArrayList<RiderBonus>> value;
        // When prefectLoading is set, the non-perfect group is drawn from; otherwise the perfect
        // group is used.
        if (LevelConfig.getInstance().prefectLoading) {
            value = noPrefect;
        }else{
            value = prefect;
        }

        if (value.containsKey(type)){
            ArrayList<RiderBonus> riderBonuses = value.get(type);
            if(riderBonuses.isEmpty()){
                return null;
            }

            RiderBonus riderBonus = riderBonuses.get(MathUtils.getRandom(riderBonuses.size()));
            return CsvResource.riderBonusDataHashMap.get(riderBonus.getId());
        }else{
            return null;
        }

    }

}
