// Stand-in for the mPaaS mini-program container's start-up param.
package com.mpaas.mriver.api.init;

import com.mpaas.core.ComponentInitParam;

public class MriverInitParam extends ComponentInitParam {
}
