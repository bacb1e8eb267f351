package com.galriren.hotelan.mobile.clases;

// Element type of a local list in TEmpleado.getTarifaDetalle that is never filled or read.
public class TTarifaBase {
}
