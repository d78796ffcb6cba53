/*
 * Converts between position models and their resource instances. Each model is produced by the
 * list resource from the app's core service. That resource instantiates the model, and then the
 * resource instance, the id and, where given, the owning list are attached to it.
 * getPositionWithIds goes the other way and pairs each model's id with its resource position.
 * getPositions runs an array through getPosition and binds every resulting model to the same list.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionWithId;

import java.util.ArrayList;
import java.util.List;

public class PositionUtil {
	
	/**
	 * Wraps a SOAP position in a resource instance, then in a model via the list resource. The id
	 * is set only when the SOAP side supplies one, so a new position may come back with no id.
	 */
	public static Position createPosition(com.pelmeria.xml.types.Position soapPosition) {
		
		com.pelmeria.android.resources.position.DefaultPositionFactory instancePositionFactory = new com.pelmeria.android.resources.position.DefaultPositionFactory();
		com.pelmeria.android.resources.position.Position positionInstance = instancePositionFactory.buildPosition(soapPosition);
	
		App app = App.getInstance();
		Resource positionResource = app.getCoreService().getResource(ResourceId.LIST);
		
		Position position = (Position) positionResource.instantiateModel(positionInstance);
		position.setResourceInstance(positionInstance, false);
		if (soapPosition.getId() != null) {
			Ident id = new IdentByteArray(soapPosition.getId());
			position.setId(id);
		}
		return position;
	}
	
	/**
	 * Any exception while building or wiring the model is rethrown as a RuntimeException naming
	 * the instance, so callers get no checked exception.
	 */
	public static Position getPosition(PositionWithId positionWithId, PositionList positionList) {
		com.pelmeria.android.resources.position.Position positionInstance = positionWithId.getPosition();
		App app = App.getInstance();
		Resource resource = app.getCoreService().getResource( ResourceId.LIST );
		try {
			Position position = (Position) resource.instantiateModel( positionInstance );
			Ident id = positionWithId.getId();
			position.setId( id );
			position.setResourceInstance( positionInstance, false );
			
			position.setPositionList(positionList);

			return position;
		}
		catch ( Exception e ) {
			throw new RuntimeException( "Cannot create model for position instance: " + positionInstance + ": " + e.getMessage(), e );
		}
	}
	
	public static PositionWithId[]	getPositionWithIds( List<Position> positionList ) {
		int count = positionList.size();
		// The output array has the same size and order as the input list, index for index.
		PositionWithId[] positionWithIdArr = new PositionWithId[count];
		for ( int i = 0; i < count; i++ ) {
			Position position = positionList.get( i );
			// The cast requires every model id to be an IdentByteArray; any other Ident type
			// throws ClassCastException here.
			PositionWithId pidx = new PositionWithId( (IdentByteArray) position.getId(), position.getPosition() );
			positionWithIdArr[i] = pidx;
		} 
		return positionWithIdArr;
	}
	
	public static List<Position> getPositions( PositionWithId[] positionWithIds, PositionList positionList ) {
		List<Position> list = new ArrayList<Position>();
		// A null array yields an empty list instead of an exception.
		if ( positionWithIds != null ) {
			for ( PositionWithId positionWithId : positionWithIds ) {
				Position position = getPosition( positionWithId, positionList );
				list.add( position );
			}
		}
		return list;
	}

}
