// Stand-in for the mPaaS RPC component's start-up param.
package com.mpaas.android.rpc.components;

import com.mpaas.core.ComponentInitParam;

public class MPRPCInitParam extends ComponentInitParam {
}
