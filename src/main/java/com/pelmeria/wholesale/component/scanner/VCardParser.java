package com.pelmeria.wholesale.component.scanner;

import java.util.HashMap;

/**
 * Turns vCard text into plain lines holding only the mapped fields, in index order and not in
 * input order.
 */
public class VCardParser {

  private HashMap<String, Integer> _mappingVCard;

  public VCardParser() {
    _mappingVCard = new HashMap<String, Integer>();
    _mappingVCard.put("FN", 0);
    _mappingVCard.put("TITLE", 1);
    _mappingVCard.put("ORG", 2);
    _mappingVCard.put("ADR", 3);
    _mappingVCard.put("TEL;CELL", 4);
    _mappingVCard.put("TEL;WORK;VOICE", 5);
    _mappingVCard.put("EMAIL;WORK;INTERNET", 6);
    _mappingVCard.put("URL", 7);
  }

  public String parseVCard(String vCard){
    // Lines are split on "\n" only, so a trailing "\r" from CRLF input stays in values, and keys
    // like "FN\r" still match because only the value end is affected.
    String[] vCardContent = vCard.split("\n");
    String[] vCardTags = new String[_mappingVCard.size()];
    // builder des key/value
    for (String content : vCardContent) {
      // A line with no ":" or with an empty value gives a single element, so it is skipped
      // even when its key is mapped.
      String[] keyValue = content.split(":");
      // si la value contient ":", j'ajoute ":" dans la value
      for(int i= 2; i< keyValue.length; i++){
        // Joins the pieces back together so values like URLs that contain ":" stay whole.
        keyValue[1] += ":" + keyValue[i];
      }
      // je verifie si clée est dans mon mappingVCard
      if (keyValue.length > 1 && _mappingVCard.keySet().contains(keyValue[0])) {
        Integer indice = _mappingVCard.get(keyValue[0]);
        // If a key appears more than once, the last occurrence wins.
        vCardTags[indice] = keyValue[1];
      }
    }

    StringBuilder builder = new StringBuilder();
    for (String vCardTag : vCardTags) {
      if (vCardTag != null && !vCardTag.isEmpty()) {
        // une ligne par partie non vide
        String[] tags = vCardTag.split(";");
        for(String tag: tags){
          if(!tag.isEmpty())
            builder.append(tag).append("\n");
        }
      }
    }

    return builder.toString();
  }

}
