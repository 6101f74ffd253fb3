package com.sybase.nnsy.resolvers;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.StringResolverMethodDef;

import org.apache.log4j.Category;

/**
 This String Resolver Method escapes any string provided to it.
 <p>
 The method accepts an unlimited number of arguments, the last argument being
 the most important one. It consists of a list of characters to escape in
 the string, prepended by the character that should be used as escape sequence.
 */
public class EscapeResolver extends StringResolverMethod {

   // the Category that is used to write messages to the log file
   private static final Category LOG = 
         Category.getInstance(EscapeResolver.class.getName());

  
  /**
   * Adds support to a given product builder. 
   */
  public static void addEscapeResolverSupport(ProductBuilderSupport support) throws Exception
  {
    // add string resolver method to the product builder
    support.putStringResolverMethod(new StringResolverMethodDef("com.sybase.nnsy.resolvers.EscapeResolver",3));

    // add the needed classes to the builder
    support.putClass("com.sybase.nnsy.resolvers.EscapeResolver");
    
    // add the needed package "log4j.jar"
    support.putPackage("org.apache.log4j", true);
  }


  /**
   * Same registrations as the product-builder overload, but for a wizard build. Keep the two in
   * step so the resolver class and log4j are packaged either way.
   */
  public static void addEscapeResolverSupport(WizardBuilderSupport support) throws Exception
  {
    // add string resolver method to the wizard that we are building
    support.putStringResolverMethod(new StringResolverMethodDef("com.sybase.nnsy.resolvers.EscapeResolver",3));

    // add the needed classes to the builder
    support.putClass("com.sybase.nnsy.resolvers.EscapeResolver");
    
    // add the needed package "log4j.jar"
    support.putPackage("org.apache.log4j", true);
  }

  // returns the name used to invoke this resolver method from within a rule set
  public String getName() {
    // Rule sets refer to the resolver by this name, so renaming it breaks every existing
    // reference.
    return "ESC";
  }

  /** Invokes this string resolver method using the provided arguments. */
    public String invoke(String args[]) {

      // combine the arguments into a single string, separated by ','
    String all = args[0];

    // Commas inside the text split it into several arguments, so they are joined again. Only the
    // last comma separates the text from the escape list. For example, {"a", "b", "^b"} gives the
    // text "a,b".
    for (int i = 1; i < args.length; i++) {
        all = all + "," + args[i];
    }
      
      // extract the argument with string to be escaped and the one with the characters
      // to look for
      StringBuffer data = new StringBuffer(all.substring(0, all.lastIndexOf(",")));
      // Everything after the last comma is the escape list, so that list cannot itself contain a
      // comma. With a single argument and no comma, lastIndexOf returns -1 and substring throws
      // StringIndexOutOfBoundsException.
      StringBuffer chars = new StringBuffer(all.substring(all.lastIndexOf(",") + 1));

      // store the escape character and delete it from the list of chars to look for
      char escapeChar = chars.charAt(0);
      // An empty escape list makes charAt throw. A one-character list escapes nothing.
      chars.deleteCharAt(0);
      
      LOG.debug("Escape " + escapeChar + " in " + data + " for the following chars "
           + chars + ".");

      // change look for all occurences of all of the characters. If one is found
      // insert the escape character before and remember to skip it
      for (int pos = 0; pos < data.length(); pos ++) {
         // For example, the text "x=1;y=2" with the list "^;=" becomes "x^=1^;y^=2".
         for (int k = 0; k < chars.length(); k++) {     
            if (data.substring(pos, pos + 1).equals(chars.substring(k, k + 1))) {            
               data.insert(pos, escapeChar);
               // Steps past the inserted escape character. Without this, the outer loop would meet
               // the same matching character again and insert forever. The inner loop keeps going
               // after a match, so a character listed twice gets two escape characters.
               pos++;         
            }
         }
      }
      
      LOG.debug("The escaped string: " + data);
      
      return data.toString();
   }


   /**
    * The invokeWithValidation function checks with on the supplied argument
    * array to make sure it is valid.  For this resolver, there is no
    * validation necessary
    *
    * @param args - the string array containing the data
    * @return  String - the escaped string
    */

   public String invokeWithValidation(String args[]) {
      // No checks are made, so malformed arguments fail inside invoke as described there.
      return invoke(args);
   }


}
