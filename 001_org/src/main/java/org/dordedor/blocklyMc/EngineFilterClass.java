package org.dordedor.blocklyMc;

import org.openjdk.nashorn.api.scripting.ClassFilter;

/**
 * filter to restrict access to Nashorn engine to a specific class
 */
public class EngineFilterClass implements ClassFilter {

    @Override
    public boolean exposeToScripts(String classRequested) {
        if (classRequested.compareTo(MClibrary.class.getName()) == 0)
            return true;

        return false;
    }

}
