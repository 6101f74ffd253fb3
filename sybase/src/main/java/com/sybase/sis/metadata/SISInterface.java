package com.sybase.sis.metadata;

/**
 * Base of the public SIS interfaces, SISInterface_v1 and SISInterface_v2.
 */
public interface SISInterface {
}
