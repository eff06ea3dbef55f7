/*
 * Serializable result carrying only a boolean status.
 */
package com.briteren.curato.bean.scheduling;

import java.io.Serializable;

public class SimpleResult implements Serializable {
    public boolean status;

}
