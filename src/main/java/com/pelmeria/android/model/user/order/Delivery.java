/*
 * Holds one delivery of an order: its name, state, timestamps, transport info, delivery detail id
 * and the order positions it carries. The static build methods turn resource deliveries into these
 * objects. They copy the scalar fields and resolve each position id against the OrderDetail passed
 * in, so positions are shared with that detail rather than duplicated. OrderDetail calls build
 * after rebuilding its own positions, which lets these lookups find the current objects. The rest
 * is plain getters and setters with no validation.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.position.PositionWithId;
import com.pelmeria.android.resources.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Delivery implements Serializable {

    private static final long serialVersionUID = 20150416;

    private DateTime _createTime;
    /**
     * Raw byte id of the matching DeliveryDetail; the getter and setter pass the array reference
     * itself, so changes to it are visible to every holder.
     */
    private byte[] _deliveryDetailId;
    private DateTime _estimatedDeliveryTime;
    private DateTime _loadTime;
    private String _name;
    private DateTime _packTime;
    /**
     * Positions in the order the resource lists their ids; each entry is whatever
     * OrderDetail.getPosition returned for that id.
     */
    private List<Position> _positions;
    private DeliveryState _state;
    private String _transportInfo;
    private DateTime _unloadTime;

    @Override
    public String toString() {
        // Arrays.toString prints the id bytes rather than the array's identity hash.
        return "Delivery [_name=" + _name +
            ", _state=" + _state +
            ", _createTime=" + _createTime +
            ", _packTime=" + _packTime +
            ", _loadTime=" + _loadTime +
            ", _estimatedDeliveryTime=" + _estimatedDeliveryTime +
            ", _unloadTime=" + _unloadTime +
            ", _transportInfo=" + _transportInfo +
            ", _deliveryDetailId=" + Arrays.toString(_deliveryDetailId) +
            ", _positions=" + _positions + "]";
    }

    // -----------------------------------------------------------------------
    // static methods
    // -----------------------------------------------------------------------

    public static List<Delivery>
    build(com.pelmeria.android.resources.order.Delivery[] rDeliveries,  OrderDetail orderDetailModel) {
        // One Delivery per resource delivery, in array order; an empty array yields an empty list.
        List<Delivery> deliveries = new ArrayList<Delivery>();
        for (com.pelmeria.android.resources.order.Delivery rDelivery : rDeliveries) {
            deliveries.add(build(rDelivery, orderDetailModel));
        }
        return deliveries;
    }

    public static Delivery build(
        com.pelmeria.android.resources.order.Delivery rDelivery,
        OrderDetail orderDetailModel)
    {
        Delivery delivery = new Delivery();

        // copy attributes
        delivery.setName(rDelivery.getName());
        delivery.setState(rDelivery.getState());
        delivery.setCreateTime(rDelivery.getCreateTime());
        delivery.setPackTime(rDelivery.getPackTime());
        delivery.setLoadTime(rDelivery.getLoadTime());
        delivery.setEstimatedDeliveryTime(rDelivery.getEstimatedDeliveryTime());
        delivery.setUnloadTime(rDelivery.getUnloadTime());
        delivery.setTransportInfo(rDelivery.getTransportInfo());
        delivery.setDeliveryDetailId(rDelivery.getDeliveryDetailId());

        // build positions
        List<Position> positions = new ArrayList<Position>();
        // Each id is looked up in the detail model instead of building a new Position, and the
        // result is added as returned, so the list length always equals the resource's position
        // count.
        for (PositionWithId rPositionWithId : rDelivery.getPositions()) {
            Ident id = rPositionWithId.getId();
            Position position = orderDetailModel.getPosition(id);
            positions.add(position);
        }
        // The freshly built list replaces any earlier one.
        delivery.setPositions(positions);

        return delivery;
    }

    // -----------------------------------------------------------------------
    // public methods
    // -----------------------------------------------------------------------

    public DateTime getCreateTime() {
        return _createTime;
    }

    public byte[] getDeliveryDetailId() {
        return _deliveryDetailId;
    }

    public DateTime getEstimatedDeliveryTime() {
        return _estimatedDeliveryTime;
    }

    public DateTime getLoadTime() {
        return _loadTime;
    }

    public String getName() {
        return _name;
    }

    public DateTime getPackTime() {
        return _packTime;
    }

    /**
     * Returns the live list set by build or setPositions, so callers that change it change this
     * delivery.
     */
    public List<Position> getPositions() {
        return _positions;
    }

    public DeliveryState getState() {
        return _state;
    }

    public String getTransportInfo() {
        return _transportInfo;
    }

    public DateTime getUnloadTime() {
        return _unloadTime;
    }

    public void setCreateTime(DateTime createTime) {
        _createTime = createTime;
    }

    public void setDeliveryDetailId(byte[] deliveryDetailId) {
        _deliveryDetailId = deliveryDetailId;
    }

    public void setEstimatedDeliveryTime(DateTime estimatedDeliveryTime) {
        _estimatedDeliveryTime = estimatedDeliveryTime;
    }

    public void setLoadTime(DateTime loadTime) {
        _loadTime = loadTime;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setPackTime(DateTime packTime) {
        _packTime = packTime;
    }

    public void setPositions(List<Position> positions) {
        _positions = positions;
    }

    public void setState(DeliveryState state) {
        _state = state;
    }

    public void setTransportInfo(String transportInfo) {
        _transportInfo = transportInfo;
    }

    public void setUnloadTime(DateTime unloadTime) {
        _unloadTime = unloadTime;
    }
}
