// Stand-in for an mPaaS component's start-up param.
package com.mpaas.core;

public abstract class ComponentInitParam {
}
