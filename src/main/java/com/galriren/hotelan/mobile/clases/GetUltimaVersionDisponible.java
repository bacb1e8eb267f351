/*
 * Asks LanUpdates for the newest available version of this app using the shared config prefs,
 * keeps the string in a field and returns it; any failure is rethrown as a plain Exception
 * carrying only its message.
 */
package com.galriren.hotelan.mobile.clases;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.lanupdates.LanUpdates;

import java.util.concurrent.Callable;

public class GetUltimaVersionDisponible implements Callable<String> {
    String ultimaVersionDisponible = "";


    @Override
    public String call() throws Exception {
        try{
            ultimaVersionDisponible = LanUpdates.ultimaVersionDisponible(HoteLanMobile.AppName, HoteLanMobile.configPrefs).toString();
            return ultimaVersionDisponible;
        } catch (Exception ex){

            throw new Exception(ex.getMessage());
        }
    }


}
