/*
 * Offers a Kotlin DSL for starting mPaaS. The mPaaS receiver gathers component init params into
 * one MPInitParam, and the top-level mPaaS function runs the config block before passing those
 * params to MP.init.
 */
package com.mpaas.android

import android.app.Application
import com.mpaas.android.rpc.components.MPRPCInitParam
import com.mpaas.core.ComponentInitParam
import com.mpaas.core.MP
import com.mpaas.core.MPInitParam
import com.mpaas.mriver.api.init.MriverInitParam

@MPDslMaker
class mPaaS {

    internal val params = MPInitParam.obtain()

    fun <T : ComponentInitParam> add(param: T) {
        params.addComponentInitParam(param)
    }

    /**
     * mriver and rpc each configure a new param, register it and return it, so the caller can keep
     * a reference.
     */
    fun mriver(config: MriverInitParam.() -> Unit): MriverInitParam {
        val param = MriverInitParam().apply(config)
        params.addComponentInitParam(param)
        return param
    }
    fun rpc(config: MPRPCInitParam.() -> Unit): MPRPCInitParam {
        val param = MPRPCInitParam().apply(config)
        params.addComponentInitParam(param)
        return param
    }
    fun callback(initializer: () -> Unit) {
        params.setCallback { initializer() }
    }
}

@DslMarker
annotation class MPDslMaker

/**
 * Builds the mPaaS params with config and starts mPaaS with them.
 */
fun mPaaS(application: Application, config: mPaaS.() -> Unit = {}) {
    MP.init(application, mPaaS().apply(config).params)
}
