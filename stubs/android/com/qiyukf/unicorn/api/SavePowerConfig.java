// Stand-in for the Qiyu SDK's power-saving settings (see Unicorn).
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
