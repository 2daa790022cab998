package com.yd.master.entity.pay;

/**
 * A created master order; the reply carries nothing the SDK keeps.
 */
public class CSMasterGotPayInfo {
}
