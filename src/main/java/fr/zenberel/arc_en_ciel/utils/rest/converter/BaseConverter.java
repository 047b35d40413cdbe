/*
 * Converts lists of DTOs into lists of entities by calling the subclass's single-item fromDTO on
 * each element in order. Null or empty input yields a new empty list.
 */
package fr.zenberel.arc_en_ciel.utils.rest.converter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseConverter<DTO, E> {

	public ArrayList<E> fromDTO(List<DTO> listDTO) {
		ArrayList<E> listReturn;
		if (listDTO == null || listDTO.size() == 0) {
			listReturn = new ArrayList<E>();
		} else {
			listReturn = new ArrayList<E>(listDTO.size());
			for (DTO dto : listDTO) {
				listReturn.add(fromDTO(dto));
			}
		}
		return listReturn;
	}

	public abstract E fromDTO(DTO pDTO);
}
