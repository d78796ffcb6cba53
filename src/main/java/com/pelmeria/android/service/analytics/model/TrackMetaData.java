/*
 * Captures a device's description as eight optional text fields that are serialized beside the
 * analytics messages; the Device constructor fills them, and the empty constructor leaves them all
 * null.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.xml.types.Device;

/**
 * Describes the device that the stored analytics messages come from; synced beside them (resource
 * 107). Every field is kept as text, whatever type the device reports it in.
 */
public class TrackMetaData {

    /**
     * Positions 0 to 7 set the serialized order, so a new field needs the next free position and
     * existing positions must not move.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String _manufacturer;

    @SerializableField(position = 1, type = 13, optional = true)
    private String _model;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _osName;

    @SerializableField(position = 3, type = 13, optional = true)
    private String _osVersion;

    @SerializableField(position = 4, type = 13, optional = true)
    private String _osVersionNumber;

    @SerializableField(position = 5, type = 13, optional = true)
    private String _type;

    @SerializableField(position = 6, type = 13, optional = true)
    private String _platform;

    @SerializableField(position = 7, type = 13, optional = true)
    private String _applicationVersion;

    public TrackMetaData() {
    }

    /**
     * The device must not be null, since every field is read from it.
     */
    public TrackMetaData(Device device) {
        _manufacturer = device.getManufacturer();
        _model = device.getModel();
        // String.valueOf gives the text "null" for a null value, so osName, osVersionNumber, type
        // and platform never stay null here, unlike the fields copied directly.
        _osName = String.valueOf(device.getOsName());
        _osVersion = device.getOsVersion();
        _osVersionNumber = String.valueOf(device.getOsVersionNumber());
        _type = String.valueOf(device.getType());
        _platform = String.valueOf(device.getPlatform());
        _applicationVersion = device.getApplicationVersion();
    }

    @Override
    public String toString() {
        return "TrackMetaData [manufacturer=" + _manufacturer + ", model=" + _model
                + ", osName=" + _osName + ", osVersion=" + _osVersion
                + ", osVersionNumber=" + _osVersionNumber + ", type=" + _type
                + ", platform=" + _platform + ", applicationVersion=" + _applicationVersion + "]";
    }
}
