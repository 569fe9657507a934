/*
 * Holds a public list_regia field, Regista, which the constructor leaves null.
 */
package data_object;

import android.content.Context;

import component.list_regia;

public class Scheda {


    ////********************************* variabili gestite*****************/
    public list_regia Regista;

    public Scheda(Context context) {



    }

}
