package com.ixtatix.remotecontrol.domain.models.tinnitus;

/** Modulation of a tinnitus noise; the overview labels each by its position, OFF as "-". */
public enum NoiseVariantModulationEntity {
    TRANQUIL,
    MILD,
    SPIRITED,
    BUSTLING,
    OFF
}
