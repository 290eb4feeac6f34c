// Stand-in for the mPaaS SDK's start-up params.
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {
    public interface MPCallback {
        void onInit();
    }

    public final List<ComponentInitParam> components = new ArrayList<>();
    MPCallback callback;

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public void addComponentInitParam(ComponentInitParam param) {
        components.add(param);
    }

    public void setCallback(MPCallback callback) {
        this.callback = callback;
    }
}
